package com.vk.search.restore

import androidx.recyclerview.widget.RecyclerView
import com.vk.core.util.KeyboardUtils

/** Hides the keyboard once the results are dragged. */
internal class ScreenEvent : RecyclerView.OnScrollListener() {
    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        if (newState == RecyclerView.SCROLL_STATE_DRAGGING) KeyboardUtils.hideKeyboard(recyclerView.context)
    }
}
