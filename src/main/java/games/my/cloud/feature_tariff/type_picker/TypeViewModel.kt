/*
 * Shows the prices of a tariff's store products and buys the product the user picks, through the
 * games SDK's billing callbacks. The tariff's skus come from saved state under "info"; each
 * product response fills hourValue, monthValue or yearValue by matching its sku. buyPlanClicked
 * raises loading, and the result arrives later in one of the purchase callbacks, each of which
 * lowers it. Only a successful purchase sends OpenLibrary, and only a failed one reports an error;
 * pending and cancelled purchases just end the loading.
 */
package games.my.cloud.feature_tariff.type_picker

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import games.my.cloud.base.BaseViewModel
import games.my.cloud.base.CloudGamesException
import games.my.cloud.feature_tariff.picker.TariffInfoData
import games.my.mrgs.billing.MRGSBilling
import games.my.mrgs.billing.MRGSBillingDelegate
import games.my.mrgs.billing.MRGSBillingEntities

/**
 * The type picker's side of the games SDK's billing: it shows the prices of the tariff's products
 * (the screen's "info") as the store answers them, and buys the product chosen. A purchase the
 * store confirms opens the library; a failed one is reported.
 */
class TypeViewModel(savedStateHandle: SavedStateHandle) : BaseViewModel<TariffTypeEvent>(), MRGSBillingDelegate {

    /**
     * Null when the screen was opened without "info". Then every sku branch below compares against
     * null.
     */
    private val info: TariffInfoData? = savedStateHandle["info"]

    val hourValue = MutableLiveData<String>()
    val monthValue = MutableLiveData<String>()
    val yearValue = MutableLiveData<String>()
    /**
     * True from buyPlanClicked until a purchase callback arrives.
     */
    val loading = MutableLiveData(false)

    override val errorHandler: (Throwable) -> Unit = { sendEvent(TariffTypeEvent.Error(it)) }

    fun buyPlanClicked(planId: String) {
        loading.value = true
        // Nothing is returned here; the outcome comes back through the delegate callbacks below.
        MRGSBilling.getInstance().buyItem(planId)
    }

    override fun onReceiveProductsResponse(response: MRGSBillingEntities.MRGSBankProductsResponse) {
        // Products with any other sku are ignored. If two of the skus were equal, the first
        // branch, the hour price, would take the product.
        response.validItems.forEach { product ->
            when (product.sku) {
                info?.consumableSku -> hourValue.value = product.price
                info?.monthSubscriptionSku -> monthValue.value = product.price
                info?.yearSubscriptionSku -> yearValue.value = product.price
            }
        }
    }

    override fun onReceiveProductsError(response: MRGSBillingEntities.MRGSBankProductsResponse) {
        // A response without error text produces an exception with an empty message.
        errorHandler(CloudGamesException(response.error?.errorText.orEmpty()))
    }

    override fun onReceiveSuccessfulPurchase(result: MRGSBillingEntities.MRGSBankPurchaseResult) {
        loading.value = false
        sendEvent(TariffTypeEvent.OpenLibrary)
    }

    override fun onReceiveFailedPurchase(result: MRGSBillingEntities.MRGSBankPurchaseResult) {
        loading.value = false
        errorHandler(CloudGamesException(result.error?.errorText.orEmpty()))
    }

    /**
     * A pending purchase sends no event; the user stays on the picker.
     */
    override fun onReceivePendingPurchase(result: MRGSBillingEntities.MRGSBankPurchaseResult) {
        loading.value = false
    }

    override fun onReceiveCancelledPurchase(result: MRGSBillingEntities.MRGSBankPurchaseResult) {
        loading.value = false
    }

    override fun onTransactionsRestoreCompleted() = Unit
}
