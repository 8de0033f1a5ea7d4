package com.vk.auth.screendata

import android.content.Context
import com.vk.core.serialize.Serializer
import com.vk.superapp.api.dto.auth.VkAuthValidatePhoneResult

/**
 * What the libverify code screen needs: the phone and the check's sid. Made ([create]) only when
 * the server chose libverify for the code.
 */
open class LibverifyScreenData(
    @JvmField val phone: String,
    @JvmField val sid: String,
    @JvmField val saveFlags: Boolean,
) : Serializer.StreamParcelableAdapter() {

    override fun serializeTo(s: Serializer) {
        s.writeString(phone)
        s.writeString(sid)
        s.writeByte(if (saveFlags) 1 else 0)
    }

    /** The same for a sign-in (not a sign-up). */
    class Auth(phone: String, sid: String) : LibverifyScreenData(phone, sid, false)

    companion object {
        @JvmStatic
        fun create(
            context: Context,
            phone: String,
            result: VkAuthValidatePhoneResult,
            isAuth: Boolean,
            saveFlags: Boolean,
            libverifyJustSent: Boolean,
        ): LibverifyScreenData? =
            if (result.validationType != VkAuthValidatePhoneResult.ValidationType.LIBVERIFY) null
            else if (isAuth) Auth(phone, result.sid) else LibverifyScreenData(phone, result.sid, saveFlags)

        @JvmField
        val CREATOR = object : Serializer.Creator<LibverifyScreenData> {
            override fun createFromSerializer(s: Serializer) = LibverifyScreenData(s.readString()!!, s.readString()!!, s.readBoolean())

            override fun newArray(size: Int) = arrayOfNulls<LibverifyScreenData>(size)
        }
    }
}
