/*
 * On each click, passes the card id of the holder's current item to the callback.
 */
package games.my.cloud.feature_settings.adelegates

import android.view.View
import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder as DelegateViewHolder

internal class PaymentHistoryCardClickListener(
	private val holder: DelegateViewHolder<*, *>,
	private val onCardItemClicked: (String) -> Unit
) : View.OnClickListener {
	override fun onClick(view: View?) {
		// The item is read at click time, so a recycled holder reports its current card. The cast
		// throws if that item is not a card.
		onCardItemClicked((holder.item as PaymentHistoryCardItem).id)
	}
}
