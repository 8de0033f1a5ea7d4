/*
 * Holds the SMS code screen's inputs as a sealed pair that the Serializer can store: Phone for a
 * code sent to a phone and Login for a code tied to an account login. serializeTo writes the three
 * shared strings, then the login (null for Phone), then the subclass's booleans. CREATOR reads
 * them back in the same order and picks the subclass by whether the login string is null.
 */
package com.vk.auth.screendata

import com.vk.core.serialize.Serializer
import com.vk.superapp.api.dto.auth.VkAuthValidatePhoneResult

/** What the SMS code screen needs: where the code went ([mask]) and the check's [sid]. */
sealed class VerificationScreenData(
    @JvmField val mask: String,
    @JvmField val formattedMask: String,
    @JvmField val sid: String,
) : Serializer.StreamParcelableAdapter() {

    /** The code sent to the phone [mask] of a sign-up or a sign-in by phone. */
    class Phone(
        mask: String,
        formattedMask: String,
        sid: String,
        @JvmField val validationResult: VkAuthValidatePhoneResult? = null,
        @JvmField val libverifyJustSent: Boolean = false,
        @JvmField val saveFlags: Boolean = false,
        @JvmField val sendAuthAnalytic: Boolean = false,
    ) : VerificationScreenData(mask, formattedMask, sid)

    /** The code sent to the phone ([maskedPhone]) of the account [login]. */
    class Login(
        @JvmField val login: String,
        maskedPhone: String,
        sid: String,
        @JvmField val isAuth: Boolean,
        @JvmField val phoneVerifiable: Boolean,
    ) : VerificationScreenData(maskedPhone, maskedPhone, sid)

    /**
     * The write order is the stored format: mask, formattedMask, sid, login or null, then two
     * booleans for Login or three for Phone. createFromSerializer must read in exactly this order.
     */
    override fun serializeTo(s: Serializer) {
        s.writeString(mask)
        s.writeString(formattedMask)
        s.writeString(sid)
        /**
         * This slot is the type tag. For example, a Login with login "x" writes "x" and reads back
         * as Login, while any Phone writes null.
         */
        s.writeString((this as? Login)?.login)
        when (this) {
            is Login -> {
                s.writeBoolean(isAuth)
                s.writeBoolean(phoneVerifiable)
            }
            is Phone -> {
                s.writeBoolean(libverifyJustSent)
                s.writeBoolean(saveFlags)
                s.writeBoolean(sendAuthAnalytic)
            }
        }
    }

    companion object {
        @JvmField
        val CREATOR = object : Serializer.Creator<VerificationScreenData> {
            override fun createFromSerializer(s: Serializer): VerificationScreenData {
                val mask = s.readString()!!
                val formattedMask = s.readString()!!
                val sid = s.readString()!!
                val login = s.readString()
                return if (login == null) {
                    // The booleans come back in written order: libverifyJustSent, saveFlags,
                    // sendAuthAnalytic. validationResult is never written, so a restored Phone
                    // always has it null.
                    Phone(
                        mask,
                        formattedMask,
                        sid,
                        null,
                        s.readBoolean(),
                        s.readBoolean(),
                        s.readBoolean(),
                    )
                } else {
                    // For Login, mask and formattedMask are both maskedPhone, so only mask is
                    // passed on. formattedMask is still read above to keep the stream aligned.
                    Login(login, mask, sid, s.readBoolean(), s.readBoolean())
                }
            }

            override fun newArray(size: Int) = arrayOfNulls<VerificationScreenData>(size)
        }
    }
}
