/*
 * Backs a screen that lists payment cards and lets the user pick one or delete one. Cards come
 * from PaymentsRepository and are mapped to PaymentCardItem rows, which are exposed read-only
 * through paymentItemsView. pendingState records the operation in progress and is reset to null
 * when that operation ends. Selection emits Completed through events, and errorHandler turns a
 * Throwable into an Error event. Deleting takes two calls in order: onItemDeleted stores the card
 * id, then onDeleteConfirm removes that card and reloads the list.
 */
package games.my.cloud.feature_settings.payment_picker

import android.content.res.Resources
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import games.my.cloud.R
import games.my.cloud.base.BaseViewModel
import games.my.cloud.feature_settings.adelegates.PaymentCardItem
import games.my.cloud.feature_settings.cardIcon
import games.my.cloud.repositories.payments.PaymentsRepository
import vk.FilterItem

class PaymentPickerViewModel(
    val paymentsRepository: PaymentsRepository,
    val resources: Resources,
) : BaseViewModel<PaymentPickerState>() {
    /**
     * Written by onItemDeleted and read by onDeleteConfirm; it is not cleared after a deletion.
     */
    var selectedCardId: String? = null

    override val errorHandler: (Throwable) -> Unit = {
        events.value = PaymentPickerState.Error(it)
    }

    private val paymentItems = MutableLiveData<List<FilterItem>>()
    val paymentItemsView: LiveData<List<FilterItem>> = paymentItems

    /** What the screen is busy with; null when idle. */
    var pendingState: PaymentPickerState? = null
        private set

    private fun postState(state: PaymentPickerState) {
        pendingState = state
    }

    /** Loads the cards to pay with. */
    fun loadPaymentData() = launch {
        postState(PaymentPickerState.Loading)
        // Each card becomes one row: its endNumber is formatted into the title string, and
        // isDefault marks the active row.
        paymentItems.value = paymentsRepository.getCards(true).map {
            PaymentCardItem(
                id = it.id,
                name = resources.getString(R.string.settings_payments_card_title_format, it.endNumber),
                isActive = it.isDefault,
                typeIconRes = it.cardIcon
            )
        }
        pendingState = null
    }

    fun onItemClicked(id: String) = launch {
        pendingState = PaymentPickerState.ItemSelected(cardId = id)
        paymentsRepository.selectCard(cardId = id)
        // Completed is sent only after selectCard returns, so the screen hears of it once the
        // choice is stored.
        events.value = PaymentPickerState.Completed
        pendingState = null
    }

    fun onDeleteConfirm() = launch {
        postState(PaymentPickerState.Deleting)
        // If no card was chosen, nothing is deleted, but the list below is still reloaded.
        selectedCardId?.let {
            paymentsRepository.deleteCard(cardId = it)
        }
        // Reload the card list after deletion
        launch {
            postState(PaymentPickerState.Loading)
            paymentItems.value = paymentsRepository.getCards(true).map {
                PaymentCardItem(
                    id = it.id,
                    name = resources.getString(R.string.settings_payments_card_title_format, it.endNumber),
                    isActive = it.isDefault,
                    typeIconRes = it.cardIcon
                )
            }
            pendingState = null
        }
        pendingState = null
    }

    fun onItemDeleted(id: String) = launch {
        selectedCardId = id
    }
}
