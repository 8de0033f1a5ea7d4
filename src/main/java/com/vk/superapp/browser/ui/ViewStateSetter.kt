package com.vk.superapp.browser.ui

import com.vk.superapp.core.ui.LoadingDialog

/**
 * Marks the dialog for the given index as shown
 */
internal class ViewStateSetter(private val view: VkBrowserView, private val index: Int) : Function1<LoadingDialog, Unit> {

    override fun invoke(dialog: LoadingDialog) {
        // Only the index is recorded; the dialog itself is not kept.
        view.orderDialogsShown.put(index, true)
    }

}
