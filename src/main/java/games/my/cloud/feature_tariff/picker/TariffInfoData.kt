package games.my.cloud.feature_tariff.picker

import android.os.Parcel
import android.os.Parcelable

/**
 * The Google Play products of a tariff, handed to the type picker: the hour pack and the month and
 * year subscriptions (null where the tariff has none).
 */
data class TariffInfoData(
    val planId: String,
    val consumableSku: String?,
    val monthSubscriptionSku: String?,
    val yearSubscriptionSku: String?,
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(planId)
        parcel.writeString(consumableSku)
        parcel.writeString(monthSubscriptionSku)
        parcel.writeString(yearSubscriptionSku)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<TariffInfoData> {
        override fun createFromParcel(parcel: Parcel) =
            TariffInfoData(parcel.readString()!!, parcel.readString(), parcel.readString(), parcel.readString())

        override fun newArray(size: Int): Array<TariffInfoData?> = arrayOfNulls(size)
    }
}
