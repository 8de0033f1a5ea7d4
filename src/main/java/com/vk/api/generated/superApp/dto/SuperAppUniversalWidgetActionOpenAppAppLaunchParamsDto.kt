/*
 * Carries an open action's app id and optional url: Gson fills them from the app_id and url keys,
 * and Parcelable lets the object travel in a Bundle or Intent.
 */
package com.vk.api.generated.superApp.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/** Which mini app or game an open action starts, and with what. */
data class SuperAppUniversalWidgetActionOpenAppAppLaunchParamsDto(
    @SerializedName("app_id")
    val appId: Int,
    @SerializedName("url")
    val url: String? = null
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        // CREATOR reads back in this same order, the int id first and then the url, which may be
        // null; a change to one side must be made to the other.
        out.writeInt(appId)
        out.writeString(url)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SuperAppUniversalWidgetActionOpenAppAppLaunchParamsDto> = object : Parcelable.Creator<SuperAppUniversalWidgetActionOpenAppAppLaunchParamsDto> {
            override fun createFromParcel(parcel: Parcel) = SuperAppUniversalWidgetActionOpenAppAppLaunchParamsDto(parcel.readInt(), parcel.readString())

            override fun newArray(size: Int): Array<SuperAppUniversalWidgetActionOpenAppAppLaunchParamsDto?> = arrayOfNulls(size)
        }
    }
}
