/*
 * Binds a payment card row. On each bind it fills the name text and the type icon from the current
 * PaymentHistoryCardItem, then sets a click listener built from the holder and the card callback.
 */
package games.my.cloud.feature_settings.adelegates

import ol.ItemPaymentCardBinding
import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder as AdapterDelegateViewHolder

internal class PaymentHistoryCardBinder(
  private val onCardItemClicked: (String) -> Unit,
) : (AdapterDelegateViewHolder<PaymentHistoryCardItem, ItemPaymentCardBinding>) -> Unit {

  override fun invoke(adapterDelegate: AdapterDelegateViewHolder<PaymentHistoryCardItem, ItemPaymentCardBinding>) {
    // The block runs every time the holder is bound, so reused rows get their text, icon and
    // listener replaced rather than kept.
    adapterDelegate.bind {
      adapterDelegate.binding.apply {
        paymentName.text = adapterDelegate.item.name
        paymentType.setImageResource(adapterDelegate.item.icon)
        // The listener gets the holder, not the item, and a new one is made on every bind.
        root.setOnClickListener(
          PaymentHistoryCardClickListener(
            holder = adapterDelegate,
            onCardItemClicked
          )
        )
      }
    }
  }

}
