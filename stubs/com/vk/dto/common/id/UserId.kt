// Stand-in for the public VK SDK's user id type (com.vk.dto.common.id, not served here): a VK user
// id as a value; 0 is no user.
package com.vk.dto.common.id

import android.os.Parcel
import android.os.Parcelable

data class UserId(@JvmField val value: Long) : Parcelable {

    override fun toString(): String = value.toString()

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = dest.writeLong(value)

    companion object {
        @JvmField val DEFAULT = UserId(0L)

        @JvmField val CREATOR = object : Parcelable.Creator<UserId> {
            override fun createFromParcel(source: Parcel) = UserId(source.readLong())
            override fun newArray(size: Int) = arrayOfNulls<UserId>(size)
        }
    }
}

/** A real user id: above 0. */
fun UserId.isValid(): Boolean = value > 0L
