/*
 * Binds a payment detail row on each bind, filling the title and value text views from the current
 * PaymentHistoryDetailsItem; the row has no click handling.
 */
package games.my.cloud.feature_settings.adelegates

import ol.ItemPaymentDetailsBinding
import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder as AdapterDelegateViewHolder

internal object PaymentHistoryDetailsBinder : (AdapterDelegateViewHolder<PaymentHistoryDetailsItem, ItemPaymentDetailsBinding>) -> Unit {
    override fun invoke(adapterDelegate: AdapterDelegateViewHolder<PaymentHistoryDetailsItem, ItemPaymentDetailsBinding>) {
        adapterDelegate.bind {
            adapterDelegate.binding.apply {
                // The title is set through setText, while the value is assigned through the text
                // property.
                title.setText(adapterDelegate.item.title)
                value.text = adapterDelegate.item.value
            }
        }
    }
}
