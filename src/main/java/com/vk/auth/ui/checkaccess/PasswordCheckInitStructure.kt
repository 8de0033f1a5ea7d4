package com.vk.auth.ui.checkaccess

import com.vk.core.serialize.Serializer

/**
 * The write order below must match the read order in createFromSerializer: login, sid, phone, token,
 * hasPassword.
 */
internal class PasswordCheckInitStructure (
    val login: String,
    val sid: String,
    val phone: String?,
    val token: String?,
    val hasPassword: Boolean
) : Serializer.StreamParcelableAdapter() {

    companion object {

        @JvmField
        val CREATOR = object : Serializer.Creator<PasswordCheckInitStructure> {

            override fun newArray(size: Int): Array<PasswordCheckInitStructure?> {
                return arrayOfNulls(size)
            }

            // Login and sid must not be null, or createFromSerializer throws. Phone and token may be null.
            override fun createFromSerializer(s: Serializer): PasswordCheckInitStructure {
                return PasswordCheckInitStructure(
                    s.readString()!!,
                    s.readString()!!,
                    s.readString(),
                    s.readString(),
                    s.readBoolean(),
                )
            }
        }
    }

    override fun serializeTo(s: Serializer) {
        s.writeString(login)
        s.writeString(sid)
        s.writeString(phone)
        s.writeString(token)
        // Written as one byte, 1 or 0, and read back with readBoolean.
        s.writeByte(if (hasPassword) 1 else 0)
    }
}
