/*
 * Carries the login, hint and phone flags into the fullscreen password screen as a Serializer
 * parcelable. The fragment reads it back from its arguments under "FULLSCREEN_PASSWORD_DATA".
 */
package com.vk.auth.fullscreenpassword

import com.vk.core.serialize.Serializer

class FullscreenPasswordData(
    @JvmField val login: String,
    @JvmField val hint: String?,
    @JvmField val phoneLogin: Boolean,
    @JvmField val phoneVerifiable: Boolean
) :
    Serializer.StreamParcelable {
    companion object {
        @JvmField
        val CREATOR: Serializer.Creator<FullscreenPasswordData> =
            object : Serializer.Creator<FullscreenPasswordData> {
                // Fields are read in write order (login, phoneLogin, hint, phoneVerifiable), which
                // differs from constructor order, so both methods must change together. A null
                // login fails at !!.
                override fun createFromSerializer(s: Serializer): FullscreenPasswordData {
                    val login = s.readString()!!
                    val phoneLogin = s.readBoolean()
                    val hint = s.readString()
                    val phoneVerifiable = s.readBoolean()
                    return FullscreenPasswordData(login, hint, phoneLogin, phoneVerifiable)
                }
                override fun newArray(i: Int): Array<FullscreenPasswordData?> {
                    return arrayOfNulls(i)
                }
            }
    }
    override fun describeContents(): Int {
        return 0
    }
    override fun serializeTo(s: Serializer) {
        s.writeString(login)
        // Each boolean goes out as one byte, 1 or 0, which createFromSerializer reads back with
        // readBoolean.
        s.writeByte(if (phoneLogin) 1.toByte() else 0)
        s.writeString(hint)
        s.writeByte(if (phoneVerifiable) 1.toByte() else 0)
    }
}
