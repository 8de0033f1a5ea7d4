/*
 * Refreshes the sheet's layout only while it is collapsed and draggable, then always reruns
 * setupView on its content and footer views.
 */
package com.vk.core.ui.bottomsheet

internal class RefreshLayoutAction(private val sheet: BottomSheetController) : () -> Unit {

    override fun invoke() {
        if (!sheet.isExpanded && sheet.isDraggable) sheet.refreshLayout()

        with(sheet) {
            setupView(contentView)
            setupView(footerView)
        }
    }
}
