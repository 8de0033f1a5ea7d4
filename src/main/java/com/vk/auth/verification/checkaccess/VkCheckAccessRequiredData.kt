package com.vk.auth.verification.checkaccess

import com.vk.core.serialize.Serializer

/** What the access check by SMS code opens with: the check's sid, the masked phone, and whether the phone is to be bound. */
class VkCheckAccessRequiredData(
    val sid: String?,
    val maskedPhone: String?,
    val needValidation: Boolean,
    val isConnectSms: Boolean,
) : Serializer.StreamParcelableAdapter() {

    override fun serializeTo(s: Serializer) {
        s.writeString(sid)
        s.writeString(maskedPhone)
        s.writeByte(if (needValidation) 1 else 0)
        s.writeByte(if (isConnectSms) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR = object : Serializer.Creator<VkCheckAccessRequiredData> {
            override fun createFromSerializer(s: Serializer) =
                VkCheckAccessRequiredData(s.readString(), s.readString(), s.readBoolean(), s.readBoolean())

            override fun newArray(size: Int) = arrayOfNulls<VkCheckAccessRequiredData>(size)
        }
    }
}
