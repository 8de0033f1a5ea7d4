/*
 * Passes the controller's endTitle, not the clicked view, to onEndTitleClick, and does nothing
 * when it is unset.
 */
package com.vk.core.ui.bottomsheet

import android.view.View

internal class EndTitleClickAction(private val sheet: BottomSheetController) : (View) -> Unit {
    override fun invoke(view: View) {
        sheet.onEndTitleClick?.invoke(sheet.endTitle)
    }
}
