/*
 * Keeps a horizontal LinearLayoutManager from scrolling and sizes each child so that all items
 * split the padded space evenly. All three layout-param factories pass through setItemSizeToFill,
 * so params created by default, from XML attributes or from another ViewGroup's params all get the
 * same share.
 */
package com.vk.superapp.browser.internal.ui.menu.action

import kotlin.math.roundToInt
import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Lays out the items in recycler view having width/height equals to (recyclerViewSize - padding) * 1/itemsCount
 */
internal class DefaultWidthSpreaderLayoutManager(context: Context) : LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false) {

    override fun generateDefaultLayoutParams(): RecyclerView.LayoutParams {
        return super.generateDefaultLayoutParams().apply { setItemSizeToFill(this) }
    }

    override fun generateLayoutParams(c: Context?, attrs: AttributeSet?): RecyclerView.LayoutParams {
        return RecyclerView.LayoutParams(c, attrs).apply { setItemSizeToFill(this) }
    }

    override fun generateLayoutParams(lp: ViewGroup.LayoutParams?): RecyclerView.LayoutParams {
        return super.generateLayoutParams(lp).apply { setItemSizeToFill(this) }
    }

    /**
     * Both scroll axes are turned off, so the items stay fixed at their spread size.
     */
    override fun canScrollHorizontally(): Boolean {
        return false
    }

    override fun canScrollVertically(): Boolean {
        return false
    }

    /**
     * Divides the inner size, without padding, by itemCount and rounds the result. Only the axis
     * of the current orientation is changed. The sizes are read when the method is called, so
     * params made before the first layout, while width is 0, get a size of 0 or less.
     */
    fun setItemSizeToFill(params: RecyclerView.LayoutParams) {
        if (orientation == HORIZONTAL) {
            // Example: width 300, padding 10 on each side and 4 items give (300 - 20) / 4 = 70.0
            // before roundToInt is applied.
            params.width = ((width - paddingRight - paddingLeft).toDouble() / itemCount).roundToInt()
        } else if (orientation == VERTICAL) {
            params.height = ((height - paddingBottom - paddingTop).toDouble() / itemCount).roundToInt()
        }
    }
}
