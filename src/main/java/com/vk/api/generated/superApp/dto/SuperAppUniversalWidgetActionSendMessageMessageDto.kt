/*
 * Holds the text of a send_message action, which Gson fills from the text key, and passes it
 * between Android components as a Parcelable.
 */
package com.vk.api.generated.superApp.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/** The message a send_message action puts in the chat. */
data class SuperAppUniversalWidgetActionSendMessageMessageDto(
    @SerializedName("text")
    val text: String? = null
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        // The text is the parcel's only value, written and read back as a nullable string, so a
        // null text survives the round trip.
        out.writeString(text)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SuperAppUniversalWidgetActionSendMessageMessageDto> = object : Parcelable.Creator<SuperAppUniversalWidgetActionSendMessageMessageDto> {
            override fun createFromParcel(parcel: Parcel) = SuperAppUniversalWidgetActionSendMessageMessageDto(parcel.readString())

            override fun newArray(size: Int): Array<SuperAppUniversalWidgetActionSendMessageMessageDto?> = arrayOfNulls(size)
        }
    }
}
