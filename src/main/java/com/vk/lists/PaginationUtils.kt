package com.vk.lists

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

object PaginationUtils {
    /** A helper for [builder] that loads the first page now and the next one when [view] is scrolled within 5 rows of its end. */
    @JvmStatic
    fun build(builder: PaginationHelper.Builder, view: RecyclerPaginatedView): PaginationHelper {
        val helper = PaginationHelper(builder)
        view.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                val last = (recyclerView.layoutManager as? LinearLayoutManager)?.findLastVisibleItemPosition() ?: return
                val count = recyclerView.adapter?.itemCount ?: 0
                if (count > 0 && last >= count - 5) helper.loadNext()
            }
        })
        helper.reset(true)
        return helper
    }
}
