/*
 * Holds a found user's id, trimmed full name, optional city line and 100px photo URL. The values
 * are parsed from a VK user JSON object and passed between components as a Parcelable.
 */
package com.vk.superapp.api.dto.user

import android.os.Parcel
import android.os.Parcelable
import com.vk.superapp.api.dto.app.WebImage
import com.vk.superapp.api.dto.app.WebImageSize
import org.json.JSONObject

/** A VK user as a people search lists one: name, a line about them (the city) and a 100px photo. */
class WebUserShortInfo(val id: Long, val fullName: String, val description: String?, private val photo100: String) : Parcelable {

    /**
     * Only photo100 is parcelled. This one-size image is rebuilt from it on each construction.
     */
    val photo = WebImage(listOf(WebImageSize(photo100, 100)))

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(id)
        dest.writeString(fullName)
        dest.writeString(description)
        dest.writeString(photo100)
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<WebUserShortInfo> {
        /**
         * Reads fields in writeToParcel's order. The description may stay null, while a null name
         * or photo becomes an empty string.
         */
        override fun createFromParcel(source: Parcel) =
            WebUserShortInfo(source.readLong(), source.readString().orEmpty(), source.readString(), source.readString().orEmpty())

        override fun newArray(size: Int) = arrayOfNulls<WebUserShortInfo>(size)

        /**
         * For example, first_name "Ann" with no last_name gives "Ann " trimmed to "Ann". A user
         * without a city object gets a null description.
         */
        fun parse(json: JSONObject) = WebUserShortInfo(
            json.getLong("id"),
            "${json.optString("first_name")} ${json.optString("last_name")}".trim(),
            json.optJSONObject("city")?.optString("title"),
            json.optString("photo_100"),
        )
    }
}
