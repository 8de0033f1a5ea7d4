package games.my.cloud.feature_settings.adelegates

import adapterdsl.BindingViewHolder
import databinding.ItemPaymentPickerCardBinding

internal class PaymentPickerCardDelegateInit(
    private val onCardPickerItemClicked: (String) -> Unit,
    private val onCardPickerDeleteClicked: (String) -> Unit,
): (BindingViewHolder<PaymentCardItem, ItemPaymentPickerCardBinding>) -> Unit {
    override fun invoke(delegate: BindingViewHolder<PaymentCardItem, ItemPaymentPickerCardBinding>) {
        // Both callbacks are captured once per holder, and the bind action reads the current item
        // on each call.
        delegate.onBind = PaymentPickerCardBindAction(delegate, onCardPickerItemClicked, onCardPickerDeleteClicked)
    }
}
