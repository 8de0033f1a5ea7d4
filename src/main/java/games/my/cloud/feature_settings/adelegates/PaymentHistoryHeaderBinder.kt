package games.my.cloud.feature_settings.adelegates

import ol.ItemPaymentHeaderBinding
import wk.AdapterDelegateViewHolder

object PaymentHistoryHeaderBinder : (AdapterDelegateViewHolder<PaymentHistoryHeaderItem, ItemPaymentHeaderBinding>) -> Unit {
    override fun invoke(adapterDelegate: AdapterDelegateViewHolder<PaymentHistoryHeaderItem, ItemPaymentHeaderBinding>) {
        // Sets only the header text; header rows get no click listener.
        adapterDelegate.onBind = {
            adapterDelegate.binding.header.text = adapterDelegate.item.header
        }
    }
}
