package com.vk.superapp.browser.ui

import com.vk.superapp.browser.internal.bridges.JsApiMethodType
import com.vk.superapp.core.errors.WelsaLioErrors
import com.vk.superapp.core.ui.LoadingDialog

/**
 * On failure loading dismisses the dialog and sends the error to JS vk-bridge
 */
internal class OrderBoxErrorHandler(
    private val dialog: LoadingDialog,
    private val view: VkBrowserView
) : Function1<Throwable, Unit> {

    override fun invoke(throwable: Throwable) {
        // Dismissed first, so a failed load never leaves the dialog open; the error goes to
        // SHOW_ORDER_BOX.
        dialog.dismiss()
        view.browser.sendError(
            JsApiMethodType.SHOW_ORDER_BOX,
            WelsaLioErrors.fromThrowable(throwable, null, null)
        )
    }
}
