/*
 * Fades the toolbar in while scrolling: alpha is scrollY divided by scrollRange, clamped to 0..1.
 * With a range of 200, scrollY 50 gives 0.25 and scrollY 300 gives 1.
 */
package com.vk.core.ui.bottomsheet

import androidx.core.widget.NestedScrollView

internal class ToolbarAlphaListener(private val sheet: BottomSheetController, private val scrollRange: Int) :
    NestedScrollView.OnScrollChangeListener {

    override fun onScrollChange(scrollView: NestedScrollView, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) {
        sheet.toolbar.alpha = (scrollY.toFloat() / scrollRange).coerceIn(0f, 1f)
    }
}
