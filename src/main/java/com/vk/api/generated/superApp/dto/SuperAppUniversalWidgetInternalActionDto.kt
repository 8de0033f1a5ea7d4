/*
 * Holds the action name of a vk_internal widget action, which Gson fills from the action key, and
 * carries it across Android components as a Parcelable.
 */
package com.vk.api.generated.superApp.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/** What a vk_internal action does inside VK. */
data class SuperAppUniversalWidgetInternalActionDto(
    @SerializedName("action")
    val action: String? = null
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(action)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SuperAppUniversalWidgetInternalActionDto> = object : Parcelable.Creator<SuperAppUniversalWidgetInternalActionDto> {
            // Reads back the single nullable string that writeToParcel wrote, so a null action
            // stays null.
            override fun createFromParcel(parcel: Parcel) = SuperAppUniversalWidgetInternalActionDto(parcel.readString())

            override fun newArray(size: Int): Array<SuperAppUniversalWidgetInternalActionDto?> = arrayOfNulls(size)
        }
    }
}
