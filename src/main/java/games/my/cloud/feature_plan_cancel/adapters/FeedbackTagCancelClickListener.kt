/*
 * Turns a click on a feedback tag into a call to a callback with the id of the holder's current
 * item.
 */
package games.my.cloud.feature_plan_cancel.adapters

import android.view.View
import databinding.ItemCancelFeedbackBinding
import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder as ViewBindingHolder

internal class FeedbackTagCancelClickListener(
    private val holder: ViewBindingHolder<FeedbackTagCancelViewItem, ItemCancelFeedbackBinding>,
    private val onTagClicked: (Int) -> Unit
) : View.OnClickListener {

    override fun onClick(v: View) {
        // Only the id reaches the callback; the clicked view v is ignored.
        onTagClicked(holder.item.id)
    }

}
