/*
 * Error callback for goods order loading. It dismisses the loading dialog and reports the
 * throwable to the JS bridge as a SHOW_GOODS_ORDER_BOX error. It then posts a follow-up runnable
 * only when the view has a container.
 */
package com.vk.superapp.browser.ui

import com.vk.superapp.browser.internal.bridges.JsApiMethodType
import com.vk.superapp.core.errors.WelsaLioErrors
import com.vk.superapp.core.ui.LoadingDialog

/**
 * Dismisses the dialog and sends the error to JS vk-bridge
 */
internal class GoodsOrderErrorHandler(
    private val dialog: LoadingDialog,
    private val view: VkBrowserView
) : Function1<Throwable, Unit> {

    override fun invoke(throwable: Throwable) {
        dialog.dismiss()
        view.browser.sendError(
            JsApiMethodType.SHOW_GOODS_ORDER_BOX,
            WelsaLioErrors.fromThrowable(throwable, null, null)
        )
        view.containerView?.post(GoodsOrderErrorRunnable(view))
    }

}
