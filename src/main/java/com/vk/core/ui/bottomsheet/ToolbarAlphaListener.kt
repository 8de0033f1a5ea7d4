package com.vk.core.ui.bottomsheet

import androidx.core.widget.NestedScrollView
import util.clampFloat

internal class ToolbarAlphaListener(private val sheet: BottomSheetController, private val scrollRange: Int) :
    NestedScrollView.c_2 {

    override fun a(scrollView: NestedScrollView?, scrollY: Int) {
        // Alpha follows scroll linearly: scrollY 50 of range 100 gives 0.5, clamped to 0..1.
        sheet.toolbar.alpha = (scrollY.toFloat() / scrollRange).clampFloat(0f, 1f)
    }
}
