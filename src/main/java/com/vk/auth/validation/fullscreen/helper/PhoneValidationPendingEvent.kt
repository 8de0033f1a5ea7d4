package com.vk.auth.validation.fullscreen.helper

import android.os.Parcel
import android.os.Parcelable
import com.vk.superapp.core.utils.VKCLogger

/**
 * The end of a phone check the user still has to see ([Success]: the phone is confirmed,
 * [Error]: it was unlinked); [proceed] hands it to the app's listeners.
 */
sealed class PhoneValidationPendingEvent(@JvmField val phone: String?) : Parcelable {

    class Success(phone: String?) : PhoneValidationPendingEvent(phone)

    class Error(phone: String?) : PhoneValidationPendingEvent(phone)

    fun proceed() = PhoneValidationEventDispatcher.dispatch(this)

    /** No listener took it: only logged. */
    fun handleUnhandled() = VKCLogger.log("phone validation event without a listener: ${javaClass.simpleName}")

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeByte(if (this is Success) 1 else 0)
        dest.writeString(phone)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<PhoneValidationPendingEvent> {
            override fun createFromParcel(source: Parcel): PhoneValidationPendingEvent =
                if (source.readByte() == 1.toByte()) Success(source.readString()) else Error(source.readString())

            override fun newArray(size: Int) = arrayOfNulls<PhoneValidationPendingEvent>(size)
        }
    }
}
