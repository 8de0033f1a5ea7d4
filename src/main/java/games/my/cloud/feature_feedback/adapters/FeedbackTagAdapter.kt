package games.my.cloud.feature_feedback.adapters

import android.view.LayoutInflater
import games.my.cloud.feature_feedback.databinding.ItemFeedbackTagBinding
import recycler.ListAdapter
import wk.AdapterDelegate

/**
 * The reasons as tags the user checks; [onTagChecked] gets the tag's id and its new state.
 */
class FeedbackTagAdapter(
    onTagChecked: (id: Int, isChecked: Boolean) -> Unit
) : ListAdapter(
    AdapterDelegate<ReasonItem, ItemFeedbackTagBinding>(
        { parent -> ItemFeedbackTagBinding.inflate(LayoutInflater.from(parent.context), parent, false) },
        { item -> item is ReasonItem },
        {
            binding.tag.setOnClickListener { onTagChecked(item.id, binding.tag.isChecked) }
            bind {
                binding.tag.text = item.text
                binding.tag.isChecked = item.isChecked
            }
        }
    ),
)
