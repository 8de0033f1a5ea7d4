package com.vk.auth.validation

import com.vk.auth.main.VkAuthMetaInfo
import com.vk.core.serialize.Serializer

/** What the auth host opens the account's passport with: its [passportData], the check's [sid] if any, and the meta info of the flow. */
class VkPassportRouterInfo(
    val passportData: String,
    val sid: String?,
    val authMetaInfo: VkAuthMetaInfo,
) : Serializer.StreamParcelableAdapter() {

    override fun serializeTo(s: Serializer) {
        s.writeString(passportData)
        s.writeString(sid)
        s.writeParcelable(authMetaInfo)
    }

    companion object {
        @JvmField
        val CREATOR = object : Serializer.Creator<VkPassportRouterInfo> {
            override fun createFromSerializer(s: Serializer) = VkPassportRouterInfo(
                s.readString()!!, s.readString(), s.readParcelable(VkAuthMetaInfo::class.java.classLoader) as VkAuthMetaInfo
            )

            override fun newArray(size: Int) = arrayOfNulls<VkPassportRouterInfo>(size)
        }
    }
}
