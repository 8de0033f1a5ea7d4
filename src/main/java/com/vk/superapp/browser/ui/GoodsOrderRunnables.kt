package com.vk.superapp.browser.ui

import com.vk.api.generated.goodsOrders.dto.GoodsOrdersNewOrderItemDto
import com.vk.api.generated.goodsOrders.dto.GoodsOrdersOrderItemDto
import com.vk.superapp.api.dto.app.WebApiApplication
import com.vk.superapp.browser.internal.bridges.JsApiMethodType
import com.vk.superapp.core.errors.WelsaLioErrors
import com.vk.superapp.core.ui.LoadingDialog
import org.json.JSONObject

/** The goods order [orderId] looked up: the page gets its status, or INVALID_PARAMS when there is none. */
internal class GoodsOrderStatusRunnable(
    private val orderInfo: GoodsOrdersOrderItemDto?,
    private val view: VkBrowserView,
    private val orderId: Int,
    private val dialog: LoadingDialog,
) : Runnable {
    override fun run() {
        dialog.dismiss()
        view.orderDialogsShown.remove(orderId)
        if (orderInfo == null) return view.browser.sendError(JsApiMethodType.SHOW_GOODS_ORDER_BOX, WelsaLioErrors.Client.INVALID_PARAMS, null)
        view.browser.sendMethodSuccess(JsApiMethodType.SHOW_GOODS_ORDER_BOX, JSONObject().put("order_id", orderId).put("status", orderInfo.status))
    }
}

/** A goods order failed to load: another may be shown. */
internal class GoodsOrderErrorRunnable(private val view: VkBrowserView) : Runnable {
    override fun run() = view.orderDialogsShown.clear()
}

/** A goods order made for [app]: shown with its status, unless it already is. */
internal class NewGoodsOrderRunnable(
    private val order: GoodsOrdersNewOrderItemDto?,
    private val view: VkBrowserView,
    private val app: WebApiApplication,
) : Runnable {
    override fun run() {
        if (order == null) return view.browser.sendError(JsApiMethodType.SHOW_GOODS_ORDER_BOX, WelsaLioErrors.Client.UNKNOWN_ERROR, null)
        if (view.orderDialogsShown.put(order.orderId, true) == true) return
        DialogShowHandler(view, order.orderId)(LoadingDialog(view.context))
    }
}
