/*
 * On each click, passes the payment id of the holder's current item to the callback.
 */
package games.my.cloud.feature_settings.adelegates

import android.view.View
import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder as DelegateViewHolder

internal class PaymentHistoryItemClickListener(
	private val holder: DelegateViewHolder<*, *>,
	private val onPaymentItemClicked: (String?) -> Unit
) : View.OnClickListener {
	override fun onClick(view: View?) {
		// The item is read at click time, so a recycled holder reports its current payment. The
		// cast throws for any other item type.
		onPaymentItemClicked((holder.item as PaymentHistoryItem).id)
	}
}
