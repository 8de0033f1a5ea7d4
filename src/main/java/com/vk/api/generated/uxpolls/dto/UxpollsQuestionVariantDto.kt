/*
 * Holds one answer variant of a poll question, its id and text; Gson reads them by those keys, and
 * Parcelable lets them be passed between components.
 */
package com.vk.api.generated.uxpolls.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/** One answer a poll question offers. */
data class UxpollsQuestionVariantDto(
    @SerializedName("id")
    val id: Int,
    @SerializedName("text")
    val text: String
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(id)
        out.writeString(text)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<UxpollsQuestionVariantDto> = object : Parcelable.Creator<UxpollsQuestionVariantDto> {
            // Reads the id, then the text, in the order writeToParcel wrote them; the !! means a
            // parcel with a null string in the text's place throws instead of giving a variant
            // with no text.
            override fun createFromParcel(parcel: Parcel) = UxpollsQuestionVariantDto(parcel.readInt(), parcel.readString()!!)

            override fun newArray(size: Int): Array<UxpollsQuestionVariantDto?> = arrayOfNulls(size)
        }
    }
}
