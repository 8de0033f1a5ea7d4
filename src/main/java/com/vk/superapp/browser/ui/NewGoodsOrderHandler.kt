/*
 * Success callback for a new order. It posts a runnable with the possibly null order, the view and
 * the app to the container view. When the view has no container, nothing runs.
 */
package com.vk.superapp.browser.ui

import com.vk.api.generated.goodsOrders.dto.GoodsOrdersNewOrderItemDto
import com.vk.superapp.api.dto.app.WebApiApplication

/**
 * Posts the handling of the new goods order to the view
 */
internal class NewGoodsOrderHandler(
    private val view: VkBrowserView,
    private val app: WebApiApplication
) : Function1<GoodsOrdersNewOrderItemDto?, Unit> {

    override fun invoke(order: GoodsOrdersNewOrderItemDto?) {
        view.containerView?.post(
            NewGoodsOrderRunnable(
                order,
                view,
                app
            )
        )
    }

}
