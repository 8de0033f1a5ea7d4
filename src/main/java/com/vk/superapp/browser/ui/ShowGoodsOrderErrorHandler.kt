package com.vk.superapp.browser.ui

import com.vk.superapp.browser.internal.bridges.JsApiMethodType
import com.vk.superapp.core.errors.WelsaLioErrors

/**
 * Converts error to the `WelsaLioErrors` and sends it to JS `vk-bridge`
 */
internal class ShowGoodsOrderErrorHandler(private val view: VkBrowserView) : Function1<Throwable, Unit> {

    /**
     * No dialog is dismissed and no follow-up is posted, unlike GoodsOrderErrorHandler.
     */
    override fun invoke(e: Throwable) {
        view.browser.sendError(
            JsApiMethodType.SHOW_GOODS_ORDER_BOX,
            WelsaLioErrors.fromThrowable(e, null, null)
        )
    }

}
