package com.vk.lists

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/** A view showing a list that a [PaginationHelper] fills page by page. */
abstract class AbstractPaginatedView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    abstract fun setLayoutManagerFromBuilder(builder: LayoutManagerBuilder)

    /** The list's layout: a vertical list. */
    class LayoutManagerBuilder(private val view: AbstractPaginatedView) {
        fun build(): RecyclerView.LayoutManager = LinearLayoutManager(view.context)
    }

    /** A mapping step of the list's data. */
    interface Mapper
}
