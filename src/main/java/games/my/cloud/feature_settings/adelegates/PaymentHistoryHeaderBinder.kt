/*
 * Binds a section header row, copying the current PaymentHistoryHeaderItem's header string into
 * its one text view each time the holder is bound.
 */
package games.my.cloud.feature_settings.adelegates

import ol.ItemPaymentHeaderBinding
import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder as AdapterDelegateViewHolder

internal object PaymentHistoryHeaderBinder : (AdapterDelegateViewHolder<PaymentHistoryHeaderItem, ItemPaymentHeaderBinding>) -> Unit {
    override fun invoke(adapterDelegate: AdapterDelegateViewHolder<PaymentHistoryHeaderItem, ItemPaymentHeaderBinding>) {
        adapterDelegate.bind {
            adapterDelegate.binding.header.text = adapterDelegate.item.header
        }
    }
}
