/*
 * Success callback for a loaded order. It does not touch the UI directly. Instead it posts a
 * runnable with the item, view, order id and dialog to the container view, and a null item is
 * passed along unchanged.
 */
package com.vk.superapp.browser.ui

import com.vk.api.generated.goodsOrders.dto.GoodsOrdersOrderItemDto
import com.vk.superapp.core.ui.LoadingDialog

/**
 * Posts the handling of the loaded goods order to the view
 */
internal class GoodsOrderStatusHandler(
    private val view: VkBrowserView,
    private val dialog: LoadingDialog,
    private val orderId: Int
) : Function1<GoodsOrdersOrderItemDto?, Unit> {

    override fun invoke(orderInfo: GoodsOrdersOrderItemDto?) {
        // Without a container view nothing is posted.
        view.containerView?.post(
            GoodsOrderStatusRunnable(
                orderInfo,
                view,
                orderId,
                dialog
            )
        )
    }

}
