package games.my.cloud.feature_tariff.type_picker

import games.my.cloud.base.ScreenEvent

sealed class TariffTypeEvent : ScreenEvent {
    data class Error(val throwable: Throwable) : TariffTypeEvent()
    /** Buy the Google Play product [planId] (its sku). */
    data class BuyPlan(val planId: String) : TariffTypeEvent()
    /** Pay on the website page [url]. */
    data class OpenTariffBuy(val url: String?) : TariffTypeEvent()
    object OpenLibrary : TariffTypeEvent()
}
