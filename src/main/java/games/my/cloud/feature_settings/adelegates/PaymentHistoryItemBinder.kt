/*
 * Binds a payment row. On each bind it fills the name, amount and time text from the current
 * PaymentHistoryItem and sets a click listener built from the holder and a callback that accepts a
 * nullable string.
 */
package games.my.cloud.feature_settings.adelegates

import ol.ItemPaymentBinding
import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder as AdapterDelegateViewHolder

internal class PaymentHistoryItemBinder(
  private val onPaymentItemClicked: (String?) -> Unit,
) : (AdapterDelegateViewHolder<PaymentHistoryItem, ItemPaymentBinding>) -> Unit {

  override fun invoke(adapterDelegate: AdapterDelegateViewHolder<PaymentHistoryItem, ItemPaymentBinding>) {
    // Runs on every bind, so reused rows have all three texts and the listener replaced.
    adapterDelegate.bind {
      adapterDelegate.binding.apply {
        paymentName.text = adapterDelegate.item.name
        amount.text = adapterDelegate.item.amount
        paymentTime.text = adapterDelegate.item.time
        // A fresh listener is created per bind and reads from the holder rather than a captured
        // item.
        root.setOnClickListener(
          PaymentHistoryItemClickListener(
            holder = adapterDelegate,
            onPaymentItemClicked
          )
        )
      }
    }
  }

}
