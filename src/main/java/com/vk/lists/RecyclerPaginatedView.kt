/*
 * Wraps a RecyclerView that fills this frame. It takes its layout manager from the builder and its
 * adapter as given.
 */
package com.vk.lists

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.RecyclerView

/** The paginated list as a [RecyclerView]. */
class RecyclerPaginatedView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : AbstractPaginatedView(context, attrs) {

    /**
     * Created and added at construction, so the list exists before PaginationUtils attaches its
     * scroll listener.
     */
    val recyclerView: RecyclerView = RecyclerView(context).also { addView(it, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)) }

    override fun setLayoutManagerFromBuilder(builder: LayoutManagerBuilder) {
        recyclerView.layoutManager = builder.build()
    }

    fun setAdapter(adapter: RecyclerView.Adapter<*>) {
        recyclerView.adapter = adapter
    }
}
