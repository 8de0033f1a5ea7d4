/*
 * States and events for the payment picker: Loading and Deleting mark work in progress, Completed
 * marks a finished selection, ItemSelected carries a card id, and Error carries a Throwable.
 */
package games.my.cloud.feature_settings.payment_picker

import games.my.cloud.base.ScreenEvent

sealed class PaymentPickerState : ScreenEvent {
    object Completed : PaymentPickerState()
    object Loading : PaymentPickerState()
    object Deleting : PaymentPickerState()
    data class Error(val throwable: Throwable) : PaymentPickerState()
    data class ItemSelected(val cardId: String) : PaymentPickerState()
}
