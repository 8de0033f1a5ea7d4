package com.vk.superapp.browser.ui

import com.vk.superapp.core.ui.LoadingDialog

/**
 * Shows the dialog and loads the goods order status
 */
internal class DialogShowHandler(
    private val view: VkBrowserView,
    private val index: Int
) : Function1<LoadingDialog, Unit> {

    override fun invoke(dialog: LoadingDialog) {
        // Shown before loading starts, so it is visible while the status loads.
        dialog.show()
        VkBrowserView.loadGoodsOrderStatus(view, dialog, index)
    }

}
