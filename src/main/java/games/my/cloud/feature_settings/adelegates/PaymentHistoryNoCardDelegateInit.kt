/*
 * Sets up a no-card row holder by wrapping the holder and the choose callback in one
 * PaymentHistoryNoCardClickBinder, which bind then runs each time an item is bound.
 */
package games.my.cloud.feature_settings.adelegates

import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder as BindingViewHolder
import databinding.ItemPaymentNoCardBinding
import vk.FilterItem

internal class PaymentHistoryNoCardDelegateInit(
    private val onChoiceClicked: () -> Unit,
): (BindingViewHolder<FilterItem, ItemPaymentNoCardBinding>) -> Unit {
    override fun invoke(delegate: BindingViewHolder<FilterItem, ItemPaymentNoCardBinding>) {
        val onBind = PaymentHistoryNoCardClickBinder(delegate, onChoiceClicked)
        delegate.bind { onBind() }
    }
}
