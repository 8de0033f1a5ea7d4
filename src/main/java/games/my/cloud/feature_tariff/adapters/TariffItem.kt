package games.my.cloud.feature_tariff.adapters

/**
 * A tariff card of the picker: its texts, features, the launchers it plays from, the price and
 * discount badges and the buy button. [promotion] is set on the tariff the user's discount is for.
 */
data class TariffItem(
    val id: String,
    val title: String,
    val subtitle: String?,
    val features: List<TariffFeatureCardItem>,
    val launcherItems: List<String>,
    val price: String?,
    val discount: String?,
    val promotion: String?,
    val buttonText: String,
    val buttonEnabled: Boolean,
)
