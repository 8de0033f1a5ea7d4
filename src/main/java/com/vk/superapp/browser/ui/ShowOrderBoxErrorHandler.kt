/*
 * Answers a failed show-order-box call. Every failure becomes an error sent to the page for that
 * method, and the kind of exception decides whether a negative result sheet also appears.
 */
package com.vk.superapp.browser.ui

import com.vk.api.sdk.exceptions.VKApiExecutionException
import com.vk.superapp.browser.internal.bridges.JsApiMethodType
import com.vk.superapp.browser.internal.ui.sheet.VkOrderResultSheetDialog
import com.vk.superapp.core.errors.WelsaLioErrors

internal class ShowOrderBoxErrorHandler(private val browserView: VkBrowserView) : (Throwable) -> Unit {

    override fun invoke(throwable: Throwable) {
        // An API execution error with code 17 is sent as a user-denied client error and, unlike
        // other failures, shows no result sheet.
        if (throwable is VKApiExecutionException && throwable.code == 17) {
            browserView.browser.sendError(
                JsApiMethodType.SHOW_ORDER_BOX, WelsaLioErrors.Client.USER_DENIED, null
            )
        } else {
            // Every other failure is converted from the throwable, sent as the call's error and
            // followed by the negative result sheet.
            browserView.browser.sendError(
                JsApiMethodType.SHOW_ORDER_BOX, WelsaLioErrors.fromThrowable(throwable, null, null)
            )
            VkOrderResultSheetDialog(browserView.context).show(
                browserView.fragment.settings.isDialogEnabled,
                VkOrderResultSheetDialog.Mode.NEGATIVE
            )
        }
    }
}
