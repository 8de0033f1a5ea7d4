/*
 * Answers a show-order-box call once the confirmation result arrives. It sends either success or
 * an unknown-error response to the page, then shows the result sheet.
 */
package com.vk.superapp.browser.ui

import com.vk.superapp.api.internal.requests.app.ConfirmResult
import com.vk.superapp.browser.internal.bridges.JsApiMethodType
import com.vk.superapp.browser.internal.ui.sheet.VkOrderResultSheetDialog
import com.vk.superapp.core.errors.WelsaLioErrors

internal class ShowOrderBoxResultHandler(
    private val browserView: VkBrowserView,
    private val orderId: Int
) : (ConfirmResult) -> Unit {
    override fun invoke(result: ConfirmResult) {
        when (result) {
            ConfirmResult.OK -> {
                // The success payload is the view's order params with the order id added, so the
                // page learns which order was confirmed.
                val webCallback = browserView.createOrderParams().apply {
                    put("order_id", orderId)
                }
                browserView.browser.sendMethodSuccess(JsApiMethodType.SHOW_ORDER_BOX, webCallback)
            }
            else -> {
                browserView.browser.sendError(
                    JsApiMethodType.SHOW_ORDER_BOX, WelsaLioErrors.Client.UNKNOWN_ERROR, null
                )
            }
        }
        // Runs after either branch, once the page has its answer: the positive sheet for OK only.
        VkOrderResultSheetDialog(browserView.context).show(
            browserView.fragment.settings.isDialogEnabled,
            if (result == ConfirmResult.OK) VkOrderResultSheetDialog.Mode.POSITIVE else VkOrderResultSheetDialog.Mode.NEGATIVE
        )
    }
}
