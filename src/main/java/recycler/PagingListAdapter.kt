package recycler

import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.RecyclerView
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.hannesdorfmann.adapterdelegates4.AdapterDelegatesManager
import vk.FilterItem

/**
 * [ListAdapter] for pages of [FilterItem]s: each row is drawn by the first of [delegates] that
 * takes its item, and the pages load as the list scrolls.
 */
open class PagingListAdapter(vararg delegates: AdapterDelegate<List<FilterItem>>) :
    PagingDataAdapter<FilterItem, RecyclerView.ViewHolder>(ListAdapter.FilterItemDiff) {

    private val manager = AdapterDelegatesManager(*delegates)

    /** Placeholders are off, so every position holds an item. */
    private fun itemAt(position: Int): List<FilterItem> = listOf(getItem(position)!!)

    override fun getItemViewType(position: Int): Int = manager.getItemViewType(itemAt(position), 0)

    override fun onCreateViewHolder(parent: android.view.ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        manager.onCreateViewHolder(parent, viewType)

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) =
        manager.onBindViewHolder(itemAt(position), 0, holder)
}
