/*
 * Passes the controller's end icon, not the clicked view, to onEndIconClick, and does nothing when
 * it is unset.
 */
package com.vk.core.ui.bottomsheet

import android.view.View

internal class EndIconClickAction(private val sheet: BottomSheetController) : (View) -> Unit {
    override fun invoke(view: View) {
        sheet.onEndIconClick?.invoke(sheet.ivEndIcon)
    }
}
