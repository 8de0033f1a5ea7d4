package com.vk.superapp.browser.ui

import com.vk.superapp.api.dto.app.WebApiApplication
import com.vk.superapp.api.dto.app.WebOrderInfo
import com.vk.superapp.browser.internal.bridges.JsApiMethodType
import com.vk.superapp.browser.internal.bridges.js.features.JsOrderBoxFeature
import com.vk.superapp.core.errors.WelsaLioErrors
import com.vk.superapp.core.ui.LoadingDialog

/**
 * Dismisses the dialog and posts the handling of the loaded web order info,
 * or reports that the user denied when there is none
 */
internal class OrderBoxResultHandler(
    private val view: VkBrowserView,
    private val dialog: LoadingDialog,
    private val app: WebApiApplication,
    private val bridge: JsOrderBoxFeature.OrderBoxParams
) : Function1<WebOrderInfo?, Unit> {

    override fun invoke(resultInfo: WebOrderInfo?) {
        // Dismissed on both branches, before the info is posted or the denial is sent.
        dialog.dismiss()
        // A null info is reported to JS as USER_DENIED, a client error, not as a load failure.
        if (resultInfo != null) {
            view.containerView?.post(
                WebOrderInfoRunnable(
                    resultInfo,
                    view,
                    app,
                    dialog,
                    bridge
                )
            )
        } else {
            view.browser.sendClientError(JsApiMethodType.SHOW_ORDER_BOX, WelsaLioErrors.Client.USER_DENIED, null)
        }
    }
}
