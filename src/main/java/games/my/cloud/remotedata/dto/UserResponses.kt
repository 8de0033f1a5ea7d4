package games.my.cloud.remotedata.dto

data class UserInfoResponse(
    val id: String? = null,
    val name: String? = null,
    val nickname: String? = null,
    val avatarUrl: String? = null,
    val firstName: String? = null,
    val lastName: String? = null,
    val email: String? = null,
    val sex: String? = null,
)

data class UserStateResponse(
    val isPaid: Boolean? = null,
    val hasPlans: Boolean? = null,
    /** The time of the user's plan is used up. */
    val overlimit: Boolean? = null,
    /** A rewarded video for free play time is offered to the user. */
    val adOffer: Boolean? = null,
)

/**
 * A plan the user holds; times in seconds.
 */
data class UserPlanResponse(
    val id: String? = null,
    val name: String? = null,
    val description: String? = null,
    val timeLeft: Long? = null,
    val played: Long? = null,
    val isHourly: Boolean? = null,
    val isSubscription: Boolean? = null,
    val cancelled: Boolean? = null,
    val overlimitAvailable: Boolean? = null,
)

/** A discount offered to the user; colours are `#RRGGBB`. */
data class DiscountResponse(
    val planId: String? = null,
    val title: String? = null,
    val price: String? = null,
    val oldPrice: String? = null,
    val expiry: String? = null,
    val firstColor: String? = null,
    val secondColor: String? = null,
)

/** The discount banner's images for phone, tablet and TV. */
data class BannerResponse(
    val phoneImageUrl: String? = null,
    val tabletImageUrl: String? = null,
    val tvImageUrl: String? = null,
)

/**
 * The user's last session: [quality] `BAD`/`MEDIUM`/`GOOD`, [ping] in ms, [serverLoad]
 * `LOW`/`MEDIUM`/`HIGH`/`NO_SERVER`.
 */
data class SessionQualityResponse(
    val quality: String? = null,
    val ping: Int? = null,
    val serverLoad: String? = null,
)

/** A document the user accepts on registering (rules, terms). */
data class DocumentResponse(
    val title: String? = null,
    val url: String? = null,
)

/**
 * Whether the service is closed in the user's region, and whether the app store takes no payments
 * there ([storeRestricted]: tariffs are bought on the website only).
 */
data class RegionResponse(
    val restricted: Boolean? = null,
    val country: String? = null,
    val storeRestricted: Boolean? = null,
)
