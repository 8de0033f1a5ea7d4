/*
 * Makes a city's id and title a Parcelable. Both are written and read back in the same order: the
 * id first, then the title.
 */
package com.vk.superapp.api.dto.identity

import android.os.Parcel
import android.os.Parcelable

/** A city: its VK id and name. */
class WebCity(val id: Int, val title: String) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(id)
        dest.writeString(title)
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<WebCity> {
        /**
         * A null string read back becomes an empty title, because title is non-null.
         */
        override fun createFromParcel(source: Parcel) = WebCity(source.readInt(), source.readString().orEmpty())
        override fun newArray(size: Int) = arrayOfNulls<WebCity>(size)
    }
}
