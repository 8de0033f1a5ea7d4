/*
 * Shows a list of feedback tags. The delegate inflates item_cancel_feedback, fails if the child
 * with ID tag is missing, and handles only FeedbackTagCancelViewItem entries. On bind it sets the
 * tag's text and a click listener that reports the item's id to the callback given to the
 * constructor.
 */
package games.my.cloud.feature_plan_cancel.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import databinding.ItemCancelFeedbackBinding
import games.my.cloud.R
import recycler.ListAdapter
import wk.AdapterDelegate

internal class FeedbackTagCancelAdapter(
    onFeedbackTagCancelClicked: (Int) -> Unit
) : ListAdapter(
    AdapterDelegate<FeedbackTagCancelViewItem, ItemCancelFeedbackBinding>(
        { parent: ViewGroup ->
            val view = LayoutInflater.from(parent.context).inflate(R.layout.item_cancel_feedback, parent, false)
            // Binds the inflated layout to its view binding
            val tag = ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.tag)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.tag))
            ItemCancelFeedbackBinding(view as ConstraintLayout, tag)
        },
        { item -> item is FeedbackTagCancelViewItem },
        {
            bind {
                binding.tag.text = item.text
                // The listener reads holder.item at click time, so a recycled holder reports the
                // item bound to it at that moment.
                binding.tag.setOnClickListener(FeedbackTagCancelClickListener(holder = this, onTagClicked = onFeedbackTagCancelClicked))
            }
        }
    ),
)
