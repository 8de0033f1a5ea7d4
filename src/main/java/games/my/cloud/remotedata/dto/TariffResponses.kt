package games.my.cloud.remotedata.dto

/**
 * A tariff on sale, with its Google Play products.
 */
data class TariffResponse(
    val id: String? = null,
    val name: String? = null,
    val title: String? = null,
    val subtitle: String? = null,
    val price: String? = null,
    val oldPrice: String? = null,
    val discount: String? = null,
    val buttonText: String? = null,
    val features: List<TariffFeatureResponse>? = null,
    /** Launcher slugs the tariff plays from. */
    val launchers: List<String>? = null,
    val consumableSku: String? = null,
    val monthSubscriptionSku: String? = null,
    val yearSubscriptionSku: String? = null,
    /** The hour packages of an hourly tariff, in hours. */
    val hourPackages: List<Int>? = null,
)

data class TariffFeatureResponse(
    val title: String? = null,
    val hint: String? = null,
)

/** Where to pay for a plan on the website. */
data class BuyLinkResponse(
    val url: String? = null,
)

/**
 * A promo code's activation: [status] `MINUTES` or `DAYS` (with [amount]) when activated, else
 * `NOT_FOUND`, `PC` (for the PC client only) or `OTHER` (with [message]).
 */
data class PromocodeResponse(
    val status: String? = null,
    val amount: Long? = null,
    val message: String? = null,
)
