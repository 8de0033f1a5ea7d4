package games.my.cloud.feature_tariff.buy_on_web

import games.my.cloud.base.ScreenEvent

sealed class BuyOnWebScreenEvent : ScreenEvent {
    data class ShowError(val throwable: Throwable) : BuyOnWebScreenEvent()
    /** Open the website's page [url] that sells [buyPlanId]. */
    data class OpenTariffBuy(val url: String, val buyPlanId: String) : BuyOnWebScreenEvent()
    object PaymentSuccess : BuyOnWebScreenEvent()
}
