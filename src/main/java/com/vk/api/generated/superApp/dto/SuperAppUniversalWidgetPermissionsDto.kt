/*
 * Names one permission a grant_access action asks for; Gson reads it from the name key, and
 * Parcelable lets it be passed in a Bundle.
 */
package com.vk.api.generated.superApp.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/** A permission a grant_access action asks for. */
data class SuperAppUniversalWidgetPermissionsDto(
    @SerializedName("name")
    val name: String? = null
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(name)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SuperAppUniversalWidgetPermissionsDto> = object : Parcelable.Creator<SuperAppUniversalWidgetPermissionsDto> {
            // The name is the only value in the parcel; a null name is written as null and read
            // back as null.
            override fun createFromParcel(parcel: Parcel) = SuperAppUniversalWidgetPermissionsDto(parcel.readString())

            override fun newArray(size: Int): Array<SuperAppUniversalWidgetPermissionsDto?> = arrayOfNulls(size)
        }
    }
}
