package com.vk.core.serialize

import android.os.Parcel
import android.os.Parcelable

/**
 * Writes and reads a [StreamParcelable]'s fields, in the order its [StreamParcelable.serializeTo]
 * and its [Creator.createFromSerializer] agree on, over the [Parcel] Android hands it.
 */
class Serializer(private val parcel: Parcel) {

    fun writeString(value: String?) = parcel.writeString(value)

    fun readString(): String? = parcel.readString()

    fun writeInt(value: Int) = parcel.writeInt(value)

    fun readInt(): Int = parcel.readInt()

    fun writeByte(value: Byte) = parcel.writeByte(value)

    fun writeBoolean(value: Boolean) = writeByte(if (value) 1 else 0)

    fun readBoolean(): Boolean = parcel.readByte() != 0.toByte()

    /** A flag, then the value when there is one. */
    fun writeNullableInt(value: Int?) {
        writeByte(if (value != null) 1 else 0)
        if (value != null) writeInt(value)
    }

    fun readNullableInt(): Int? = if (readBoolean()) readInt() else null

    fun writeParcelable(value: Parcelable?) = parcel.writeParcelable(value, 0)

    @Suppress("DEPRECATION")
    fun <T : Parcelable?> readParcelable(classLoader: ClassLoader?): T = parcel.readParcelable<Parcelable>(classLoader) as T

    fun writeParcelableList(list: List<Parcelable>?) = parcel.writeList(list)

    @Suppress("DEPRECATION", "UNCHECKED_CAST")
    fun <T : Parcelable> readParcelableList(classLoader: ClassLoader?): List<T>? = parcel.readArrayList(classLoader) as List<T>?

    fun writeStreamParcelableList(list: List<StreamParcelable>?) = writeParcelableList(list)

    fun <T : StreamParcelable> readStreamParcelableList(classLoader: ClassLoader?): List<T> = readParcelableList<T>(classLoader).orEmpty()

    /** A [Parcelable] whose fields a [Serializer] writes. */
    interface StreamParcelable : Parcelable {
        fun serializeTo(s: Serializer)

        override fun describeContents(): Int = 0

        override fun writeToParcel(parcel: Parcel, flags: Int) = serializeTo(Serializer(parcel))
    }

    abstract class StreamParcelableAdapter : StreamParcelable

    /** Reads back what [StreamParcelable.serializeTo] wrote. */
    interface Creator<T> : Parcelable.Creator<T> {
        fun createFromSerializer(s: Serializer): T

        override fun createFromParcel(parcel: Parcel): T = createFromSerializer(Serializer(parcel))
    }
}
