package com.vk.core.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import referrer.Referrer
import ui.ViewEffect

/**
 * A list of items, each row inflated from [layoutId]: [delegate] finds the row's views once and
 * fills them with the item, then [binder] binds the row.
 */
internal class ItemAdapter<T : Any>(
    private val inflater: LayoutInflater,
    private val layoutId: Int,
    private val attachToRoot: Boolean,
    private val delegate: ViewEffect,
    private val binder: ItemBinder<T>?,
) : RecyclerView.Adapter<ItemAdapter.Holder>() {

    interface ItemBinder<T> {
        fun bind(view: View, item: T)
    }

    class Holder(view: View, val referrer: Referrer) : RecyclerView.ViewHolder(view)

    private var items: List<T> = emptyList()

    fun setItems(items: List<T>) {
        this.items = items
        notifyDataSetChanged()
    }

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val view = inflater.inflate(layoutId, parent, attachToRoot)
        return Holder(view, delegate.findReferrer(view))
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = items[position]
        delegate.apply(holder.referrer, item)
        binder?.bind(holder.itemView, item)
    }
}
