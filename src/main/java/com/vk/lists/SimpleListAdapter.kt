package com.vk.lists

import androidx.recyclerview.widget.RecyclerView

/** A list adapter over [dataSet]; adding to it or clearing it redraws the list. */
abstract class SimpleListAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    val dataSet: MutableList<Any?> = object : ArrayList<Any?>() {
        override fun addAll(elements: Collection<Any?>): Boolean =
            super.addAll(elements).also { this@SimpleListAdapter.notifyDataSetChanged() }
    }

    fun getItemAt(position: Int): Any? = dataSet[position]

    fun clear() {
        dataSet.clear()
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = dataSet.size
}
