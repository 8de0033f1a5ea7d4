package games.my.cloud.feature_settings.adelegates

import ol.ItemPaymentDetailsBinding
import wk.AdapterDelegateViewHolder

object PaymentHistoryDetailsBinder : (AdapterDelegateViewHolder<PaymentHistoryDetailsItem, ItemPaymentDetailsBinding>) -> Unit {
    override fun invoke(adapterDelegate: AdapterDelegateViewHolder<PaymentHistoryDetailsItem, ItemPaymentDetailsBinding>) {
        // Only the two texts are set; detail rows get no click listener.
        adapterDelegate.onBind = {
            adapterDelegate.binding.apply {
                title.text = adapterDelegate.item.title
                value.text = adapterDelegate.item.value
            }
        }
    }
}
