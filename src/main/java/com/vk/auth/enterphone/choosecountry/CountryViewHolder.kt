/*
 * Base holder for country-list rows: each subclass binds one item type, and inflate builds row
 * views from a layout resource.
 */
package com.vk.auth.enterphone.choosecountry

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

abstract class CountryViewHolder<in T : CountryListItem> (view: View) : RecyclerView.ViewHolder(view) {

    companion object {

        /**
         * Passing false for attachToRoot leaves adding the view to RecyclerView, while the parent
         * still provides the layout params.
         */
        fun inflate(parent: ViewGroup, layoutRes: Int) : View =
            LayoutInflater.from(parent.context).inflate(layoutRes, parent, false) }

    abstract fun bind(item: T)
}
