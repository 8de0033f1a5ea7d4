/*
 * Carries its two optional sources through a Parcel by enum name: each is written as a nullable
 * string and read back with valueOf, so a null source stays null.
 */
package com.vk.auth.main

import android.os.Parcel
import android.os.Parcelable

/** What an auth flow was started from: the silent-auth source and the control pressed. */
data class VkAuthMetaInfo(
    val silentAuthSource: SilentAuthSource? = null,
    val clickSource: SilentAuthSource? = null,
) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(silentAuthSource?.name)
        dest.writeString(clickSource?.name)
    }

    companion object {
        @JvmField val EMPTY = VkAuthMetaInfo()

        @JvmField val DEFAULT = EMPTY

        @JvmField val CREATOR = object : Parcelable.Creator<VkAuthMetaInfo> {
            // The reads keep the write order, silentAuthSource and then clickSource. A name that
            // is not one of SilentAuthSource's constants makes valueOf throw.
            override fun createFromParcel(source: Parcel) = VkAuthMetaInfo(
                source.readString()?.let(SilentAuthSource::valueOf),
                source.readString()?.let(SilentAuthSource::valueOf),
            )

            override fun newArray(size: Int) = arrayOfNulls<VkAuthMetaInfo>(size)
        }
    }
}
