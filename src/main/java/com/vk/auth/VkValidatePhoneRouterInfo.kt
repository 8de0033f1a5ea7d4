/*
 * Bundles what the validate-phone screen needs: verification and optional Libverify screen data,
 * the sid, auth meta info and an optional forced password. The class is parcelable through the
 * Serializer. serializeTo writes the fields in a fixed order, and CREATOR must read them back in
 * exactly that order or every later field is misread.
 */
package com.vk.auth

import com.vk.auth.main.VkAuthMetaInfo
import com.vk.auth.screendata.LibverifyScreenData
import com.vk.auth.screendata.VerificationScreenData
import com.vk.core.serialize.Serializer

data class VkValidatePhoneRouterInfo @JvmOverloads constructor(
        val killPreviousAuth: Boolean,
        val verificationScreenData: VerificationScreenData,
        val sid: String,
        val libverifyScreenData: LibverifyScreenData?,
        val authMetaInfo: VkAuthMetaInfo,
        val forcedPassword: String? = null
) : Serializer.StreamParcelableAdapter() {
    override fun serializeTo(s: Serializer) {
        // The flag is written as a byte, 1 or 0, and read back with readBoolean. Keep this write
        // sequence identical to the read sequence in createFromSerializer.
        s.writeByte(if (killPreviousAuth) 1 else 0)
        s.writeParcelable(verificationScreenData)
        s.writeString(sid)
        s.writeParcelable(libverifyScreenData)
        s.writeParcelable(authMetaInfo)
        s.writeString(forcedPassword)
    }

    companion object {
        @JvmField
        val CREATOR = object : Serializer.Creator<VkValidatePhoneRouterInfo> {
            override fun createFromSerializer(s: Serializer): VkValidatePhoneRouterInfo = VkValidatePhoneRouterInfo(
                    killPreviousAuth = s.readBoolean(),
                    verificationScreenData = s.readParcelable(VerificationScreenData::class.java.classLoader)
                            as VerificationScreenData,
                    sid = s.readString()!!,
                    libverifyScreenData = s.readParcelable(LibverifyScreenData::class.java.classLoader)
                            as LibverifyScreenData?,
                    authMetaInfo = s.readParcelable(VkAuthMetaInfo::class.java.classLoader)
                            as VkAuthMetaInfo,
                    forcedPassword = s.readString()
            )

            override fun newArray(size: Int): Array<VkValidatePhoneRouterInfo?> = arrayOfNulls(size)
        }
    }
}
