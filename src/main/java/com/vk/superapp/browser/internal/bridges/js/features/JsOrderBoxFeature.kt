package com.vk.superapp.browser.internal.bridges.js.features

import com.vk.superapp.browser.internal.bridges.JsApiMethodType
import com.vk.superapp.browser.ui.ShowOrderBoxAction
import com.vk.superapp.browser.ui.VkBrowserView
import com.vk.superapp.core.errors.WelsaLioErrors
import com.vk.superapp.core.ui.LoadingDialog
import org.json.JSONObject

/**
 * vk-bridge's VKWebAppShowOrderBox, `{type: "item", item: "<item>"}`: the mini app's item is
 * loaded, shown to confirm and bought through VK.
 */
class JsOrderBoxFeature(private val view: VkBrowserView) {

    /** The item the page asks to buy. */
    class OrderBoxParams(val itemId: String)

    fun showOrderBox(params: JSONObject) {
        val type = JsApiMethodType.SHOW_ORDER_BOX
        val app = view.dataProvider.app ?: return view.browser.sendError(type, WelsaLioErrors.Client.ACCESS_DENIED, null)
        val item = params.optString("item")
        when {
            item.isEmpty() -> view.browser.sendError(type, WelsaLioErrors.Client.MISSING_PARAMS, null)
            params.optString("type", "item") != "item" -> view.browser.sendError(type, WelsaLioErrors.Client.INVALID_PARAMS, null)
            else -> ShowOrderBoxAction(view, LoadingDialog(view.context), app, OrderBoxParams(item)).invoke()
        }
    }
}
