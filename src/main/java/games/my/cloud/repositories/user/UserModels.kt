package games.my.cloud.repositories.user

import android.os.Parcel
import android.os.Parcelable

/**
 * The user's profile; [name] is empty when the service has none.
 */
data class UserInfo(
    val id: String,
    val name: String,
    val nickname: String?,
    val avatarUrl: String?,
    val firstName: String?,
    val lastName: String?,
    val email: String?,
    val sex: String?,
)

/**
 * [isPaid] opens the paid extras (the offerwall); [hasPlans] says the user holds a tariff plan,
 * [overlimit] that its time is used up, [adOffer] that a rewarded video for free time is offered.
 */
data class UserState(
    val isPaid: Boolean,
    val hasPlans: Boolean,
    val overlimit: Boolean = false,
    val adOffer: Boolean = false,
)

/** A discount offered to the user; [title] may hold HTML, colours are `#RRGGBB`. */
data class DiscountDetails(
    val title: String?,
    val price: String?,
    val oldPrice: String?,
    val expiry: String?,
    val firstColor: String?,
    val secondColor: String?,
)

/** The discount banner's image for each kind of screen. */
data class DiscountBanner(
    val phoneImageUrl: String?,
    val tabletImageUrl: String?,
    val tvImageUrl: String?,
)

/**
 * The user's last session: its quality by lost frames and its ping in ms; both null before a
 * first session.
 */
data class LastSessionQuality(
    val qualityState: LostFrameQuality?,
    val lastPing: Int?,
)

enum class LostFrameQuality { BAD, MEDIUM, GOOD }

/**
 * How loaded the game servers are; [Loading] while that is not known yet. Parcelable, so the
 * quality dialog gets it in its arguments.
 */
enum class ServerLoad : Parcelable {
    Low, Medium, High, Loading, NoServer;

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ServerLoad> = object : Parcelable.Creator<ServerLoad> {
            override fun createFromParcel(source: Parcel): ServerLoad = valueOf(source.readString()!!)

            override fun newArray(size: Int): Array<ServerLoad?> = arrayOfNulls(size)
        }
    }
}
