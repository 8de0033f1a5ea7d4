/*
 * Action that first shows the loading dialog and then starts loading web order info for the app
 * and the order box params. The same dialog is handed to the loader.
 */
package com.vk.superapp.browser.ui

import com.vk.superapp.api.dto.app.WebApiApplication
import com.vk.superapp.browser.internal.bridges.js.features.JsOrderBoxFeature
import com.vk.superapp.core.ui.LoadingDialog

/**
 * Shows the dialog and loads the web order info
 */
internal class ShowOrderBoxAction(
    private val view: VkBrowserView,
    private val dialog: LoadingDialog,
    private val app: WebApiApplication,
    private val bridge: JsOrderBoxFeature.OrderBoxParams
) : Function0<Unit> {

    override fun invoke() {
        dialog.show()
        VkBrowserView.loadWebOrderInfo(view, dialog, app, bridge)
    }
}
