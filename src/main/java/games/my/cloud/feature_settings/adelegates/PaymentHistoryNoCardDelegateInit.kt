package games.my.cloud.feature_settings.adelegates

import adapterdsl.BindingViewHolder
import databinding.ItemPaymentNoCardBinding

internal class PaymentHistoryNoCardDelegateInit(
    private val onChoiceClicked: () -> Unit,
): (BindingViewHolder<Any, ItemPaymentNoCardBinding>) -> Unit {
    override fun invoke(delegate: BindingViewHolder<Any, ItemPaymentNoCardBinding>) {
        // The callback is captured once here, and every later bind on this holder reuses it.
        delegate.onBind = PaymentHistoryNoCardClickBinder(delegate, onChoiceClicked)
    }
}
