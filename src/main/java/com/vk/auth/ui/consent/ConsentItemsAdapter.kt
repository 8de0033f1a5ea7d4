/*
 * Binds the presenter's items to plain TextViews that show each link's title. The list is read
 * from the presenter on every count and bind, so the adapter keeps no data of its own. A row tap
 * hands the bound Item to presenter.select.
 */
package com.vk.auth.ui.consent

import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.vk.auth.main.TermsLink

/** The rows of the consent screen's documents: a tap opens the document and makes it the selected one. */
class ConsentItemsAdapter(private val presenter: VkConsentPresenter) : RecyclerView.Adapter<ConsentItemsAdapter.ItemViewHolder>() {

    class Item(val link: TermsLink) {
        /**
         * Set only by the presenter's select; this adapter stores it but never reads it.
         */
        var selected = false
    }

    inner class ItemViewHolder(view: TextView) : RecyclerView.ViewHolder(view) {
        /**
         * Set on every bind and null before the first one, so a tap before binding is ignored.
         */
        var item: Item? = null

        init {
            view.setOnClickListener { item?.let(::onItemClick) }
        }

        fun onItemClick(item: Item) = presenter.select(item)
    }

    override fun getItemCount() = presenter.items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        // 12dp of vertical padding converted to px; for example, it is 24px at density 2.0.
        val padding = (12 * parent.resources.displayMetrics.density).toInt()
        return ItemViewHolder(TextView(parent.context).apply { setPadding(0, padding, 0, padding) })
    }

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        val item = presenter.items[position]
        holder.item = item
        (holder.itemView as TextView).text = item.link.title
    }
}
