/*
 * Configures a payment card holder by building a PaymentPickerCardBindAction from the holder and
 * both card callbacks, then registering it with bind.
 */
package games.my.cloud.feature_settings.adelegates

import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder as BindingViewHolder
import databinding.ItemPaymentPickerCardBinding

internal class PaymentPickerCardDelegateInit(
    private val onCardPickerItemClicked: (String) -> Unit,
    private val onCardPickerDeleteClicked: (String) -> Unit,
): (BindingViewHolder<PaymentCardItem, ItemPaymentPickerCardBinding>) -> Unit {
    override fun invoke(delegate: BindingViewHolder<PaymentCardItem, ItemPaymentPickerCardBinding>) {
        // The action is built once for each holder and then reused, because it reads the holder's
        // current item on every call.
        val onBind = PaymentPickerCardBindAction(delegate, onCardPickerItemClicked, onCardPickerDeleteClicked)
        delegate.bind { onBind() }
    }
}
