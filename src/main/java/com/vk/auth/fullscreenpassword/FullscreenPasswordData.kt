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
        val CREATOR: Serializer.c_2<FullscreenPasswordData> =
            object : Serializer.c_2<FullscreenPasswordData>() {
                override fun a(s: Serializer): FullscreenPasswordData {
                    // Login must be present in the stream. A null here throws.
                    val login = s.p()!!
                    val phoneLogin = s.b()
                    val hint = s.p()
                    val phoneVerifiable = s.b()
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
    /**
     * Written as login, phoneLogin, hint, phoneVerifiable, which is not the constructor order.
     * CREATOR reads in this same order, so both sides must change together.
     */
    override fun s(s: Serializer) {
        s.D(login)
        // Each boolean is stored as one byte, 1 or 0.
        s.r(if (phoneLogin) 1.toByte() else 0)
        s.D(hint)
        s.r(if (phoneVerifiable) 1.toByte() else 0)
    }
}
