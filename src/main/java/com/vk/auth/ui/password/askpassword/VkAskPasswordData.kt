package com.vk.auth.ui.password.askpassword

import com.vk.core.serialize.Serializer
import users.UserProfile

/**
 * What the ask-password screen asks the password for (argument "extra_extend_token_password_data"):
 * a partial or silent token to extend, or a login (SAT, email, login, OK→VK migration) to finish.
 */
sealed class VkAskPasswordData : Serializer.StreamParcelable {

    override fun serializeTo(s: Serializer) {
        s.writeInt(KINDS.indexOf(javaClass))
        when (this) {
            is VkExtendPartialTokenData -> { s.writeString(partialToken); s.writeString(extendHash); s.writeInt(appId) }
            is VkExtendSilentTokenData -> {
                s.writeString(silentToken); s.writeString(silentTokenUuid); s.writeInt(providersInfo.size)
                providersInfo.forEach { s.writeString(it.silentToken); s.writeString(it.silentTokenUuid) }
            }
            is VkAskPasswordSATLoginData -> s.writeParcelable(user)
            is VkAskPasswordEmailLoginData -> s.writeString(login)
            is VkAskPasswordForLoginData -> { s.writeString(login); s.writeString(sid); s.writeByte(if (forceLogin) 1 else 0); s.writeParcelable(accountInfo) }
            is VkcMigrationPasswordForLoginData -> { s.writeString(sid); s.writeParcelable(user) }
        }
    }

    companion object {
        private val KINDS = listOf(
            VkExtendPartialTokenData::class.java, VkExtendSilentTokenData::class.java, VkAskPasswordSATLoginData::class.java,
            VkAskPasswordEmailLoginData::class.java, VkAskPasswordForLoginData::class.java, VkcMigrationPasswordForLoginData::class.java,
        )

        @JvmField
        val CREATOR: Serializer.Creator<VkAskPasswordData> = object : Serializer.Creator<VkAskPasswordData> {
            override fun createFromSerializer(s: Serializer): VkAskPasswordData {
                val loader = UserProfile::class.java.classLoader
                return when (s.readInt()) {
                    0 -> VkExtendPartialTokenData(s.readString()!!, s.readString(), s.readInt())
                    1 -> VkExtendSilentTokenData(s.readString()!!, s.readString()!!,
                        List(s.readInt()) { VkExtendSilentTokenData.ProviderInfo(s.readString()!!, s.readString()!!) })
                    2 -> VkAskPasswordSATLoginData(s.readParcelable(loader))
                    3 -> VkAskPasswordEmailLoginData(s.readString()!!)
                    4 -> VkAskPasswordForLoginData(s.readString()!!, s.readString(), s.readBoolean(), s.readParcelable(loader))
                    else -> VkcMigrationPasswordForLoginData(s.readString(), s.readParcelable(loader))
                }
            }

            override fun newArray(size: Int): Array<VkAskPasswordData?> = arrayOfNulls(size)
        }
    }
}

/** A partial token of app [appId] that the password makes full. */
class VkExtendPartialTokenData(val partialToken: String, val extendHash: String?, val appId: Int) : VkAskPasswordData()

/** A silent token (and the providers' ones, in the same order) that the password extends. */
class VkExtendSilentTokenData(val silentToken: String, val silentTokenUuid: String, val providersInfo: List<ProviderInfo>) : VkAskPasswordData() {
    class ProviderInfo(val silentToken: String, val silentTokenUuid: String)
}

/** A SAT sign-in of [user] that needs the password. */
class VkAskPasswordSATLoginData(val user: UserProfile?) : VkAskPasswordData()

/** A sign-in by email [login]. */
class VkAskPasswordEmailLoginData(val login: String) : VkAskPasswordData()

/** A sign-in by [login] in validation session [sid]; [accountInfo] is the account when known. */
class VkAskPasswordForLoginData(val login: String, val sid: String?, val forceLogin: Boolean, val accountInfo: UserProfile?) : VkAskPasswordData()

/** An OK account moved to VK: the VK account [user] of session [sid] signs in with its password. */
class VkcMigrationPasswordForLoginData(val sid: String?, val user: UserProfile?) : VkAskPasswordData()
