/*
 * Runs the two purchase paths for a plan and reports their outcome as screen events. getBuyLink
 * asks the API for the website's purchase URL and emits OpenTariffBuy. buyOnGooglePlay finds the
 * plan among the tariffs, registers this object as the billing delegate and starts the purchase;
 * the billing callbacks then end the loading state. Both paths and the error handler share the
 * loading flag, and the error handler turns it off before emitting ShowError.
 */
package games.my.cloud.feature_tariff.buy_on_web

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import games.my.cloud.base.BaseViewModel
import games.my.cloud.base.CloudGamesException
import games.my.cloud.repositories.auth.AuthRepository
import games.my.mrgs.billing.MRGSBilling
import games.my.mrgs.billing.MRGSBillingDelegate
import games.my.mrgs.billing.MRGSBillingEntities
import remote.ApiClient

/**
 * Buys a plan on the website (the page the API links to) or here, in Google Play through the games
 * SDK's billing (the plan's hour pack, else its month subscription).
 */
class BuyOnWebViewModel(
    private val apiClient: ApiClient,
    private val authRepository: AuthRepository,
) : BaseViewModel<BuyOnWebScreenEvent>(), MRGSBillingDelegate {

    private val loading = MutableLiveData(false)
    val isLoading: LiveData<Boolean> = loading

    override val errorHandler: (Throwable) -> Unit = {
        loading.value = false
        sendEvent(BuyOnWebScreenEvent.ShowError(it))
    }

    fun getBuyLink(planId: String) {
        launch {
            loading.value = true
            // A response without a URL becomes an exception, so no OpenTariffBuy event is ever
            // sent with an empty link.
            val url = apiClient.getBuyLink(authRepository.getAuthToken(), planId).url
                ?: throw CloudGamesException("No buy link for $planId")
            loading.value = false
            sendEvent(BuyOnWebScreenEvent.OpenTariffBuy(url, planId))
        }
    }

    fun buyOnGooglePlay(planId: String) {
        launch {
            loading.value = true
            val tariff = apiClient.getTariffs(authRepository.getAuthToken()).find { it.id == planId }
            // The hour pack wins over the month subscription. A plan with both SKUs buys the
            // consumable one. A plan missing from the list, or one with neither SKU, ends in an
            // exception.
            val sku = tariff?.consumableSku ?: tariff?.monthSubscriptionSku
                ?: throw CloudGamesException("No Google Play product for $planId")
            // The delegate is set before buyItem so the purchase result comes back to this view
            // model; loading stays true until one of the callbacks below.
            MRGSBilling.getInstance().setDelegate(this@BuyOnWebViewModel)
            MRGSBilling.getInstance().buyItem(sku)
        }
    }

    /** The website's page said the payment went through. */
    fun onReturnFromWebView() {
        // Loading is not touched here, because the website path already reset it after the link
        // arrived.
        sendEvent(BuyOnWebScreenEvent.PaymentSuccess)
    }

    override fun onReceiveSuccessfulPurchase(result: MRGSBillingEntities.MRGSBankPurchaseResult) {
        loading.value = false
        sendEvent(BuyOnWebScreenEvent.PaymentSuccess)
    }

    override fun onReceiveFailedPurchase(result: MRGSBillingEntities.MRGSBankPurchaseResult) {
        // A result with no error text yields an exception with an empty message.
        errorHandler(CloudGamesException(result.error?.errorText.orEmpty()))
    }

    override fun onReceivePendingPurchase(result: MRGSBillingEntities.MRGSBankPurchaseResult) {
        // A pending purchase only ends loading; no success event is sent until it completes.
        loading.value = false
    }

    override fun onReceiveCancelledPurchase(result: MRGSBillingEntities.MRGSBankPurchaseResult) {
        loading.value = false
    }

    /**
     * Product lists and restores are not used by this screen.
     */
    override fun onReceiveProductsResponse(response: MRGSBillingEntities.MRGSBankProductsResponse) = Unit

    override fun onReceiveProductsError(response: MRGSBillingEntities.MRGSBankProductsResponse) = Unit

    override fun onTransactionsRestoreCompleted() = Unit
}
