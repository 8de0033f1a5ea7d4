package recycler

import androidx.recyclerview.widget.DiffUtil
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.hannesdorfmann.adapterdelegates4.AsyncListDifferDelegationAdapter
import vk.FilterItem

/**
 * Shows a list of [FilterItem]s, each row drawn by the first of [delegates] that takes its item.
 * A submitted list is compared with the shown one in the background, by the items' own checks.
 */
open class ListAdapter(vararg delegates: AdapterDelegate<List<FilterItem>>) :
    AsyncListDifferDelegationAdapter<FilterItem>(FilterItemDiff, *delegates) {

    /** Replaces the shown items with [list]; null clears the list. */
    fun submitList(list: List<FilterItem>?) {
        items = list
    }

    internal object FilterItemDiff : DiffUtil.ItemCallback<FilterItem>() {
        override fun areItemsTheSame(oldItem: FilterItem, newItem: FilterItem): Boolean =
            oldItem.areItemsTheSame(newItem)

        override fun areContentsTheSame(oldItem: FilterItem, newItem: FilterItem): Boolean =
            oldItem.areContentsTheSame(newItem)
    }
}
