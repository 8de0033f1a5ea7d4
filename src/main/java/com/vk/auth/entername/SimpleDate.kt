/*
 * Day, month and year triple that travels through Parcels and converts to and from a dotted text
 * form; -1 marks a missing part, as in EMPTY.
 */
package com.vk.auth.entername

import android.os.Parcel
import android.os.Parcelable

data class SimpleDate(
    val day: Int,
    val month: Int,
    val year: Int
) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(day)
        dest.writeInt(month)
        dest.writeInt(year)
    }

    override fun describeContents(): Int = 0

    /**
     * Pads only day and month to two digits: SimpleDate(5, 3, 2001) gives 05.03.2001.
     */
    override fun toString(): String {
        val d = if (day < 10) "0$day" else day
        val m = if (month < 10) "0$month" else month
        return "$d.$m.$year"
    }

    companion object {
        @JvmField
        val EMPTY = SimpleDate(-1, -1, -1)

        @JvmField
        val CREATOR = object : Parcelable.Creator<SimpleDate> {
            // The reads must follow writeToParcel's day, month, year order; Kotlin evaluates the
            // three arguments left to right.
            override fun createFromParcel(source: Parcel): SimpleDate =
                SimpleDate(source.readInt(), source.readInt(), source.readInt())
            override fun newArray(size: Int): Array<SimpleDate?> = arrayOfNulls(size)
        }
    }

    object Parser {
        @JvmStatic
        fun parse(date: String): SimpleDate {
            // Non-numeric pieces become -1 and missing pieces default to -1, so "5.3" parses to
            // day 5, month 3, year -1.
            val parts = date.split(".").map { it.toIntOrNull() ?: -1 }
            return SimpleDate(
                day = parts.getOrElse(0) { -1 },
                month = parts.getOrElse(1) { -1 },
                year = parts.getOrElse(2) { -1 }
            )
        }
    }
}
