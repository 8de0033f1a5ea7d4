/*
 * Mapping step that extracts the nullable order item from a GoodsOrderStatusHolder, yielding null
 * when the holder carries none.
 */
package com.vk.superapp.browser.ui

import com.vk.api.generated.goodsOrders.dto.GoodsOrdersOrderItemDto

/**
 * Get status of order
 */
internal object GoodsOrderStatusGetter : Function1<GoodsOrderStatusHolder, GoodsOrdersOrderItemDto?> {

    override fun invoke(orderInfo: GoodsOrderStatusHolder): GoodsOrdersOrderItemDto? {
        return orderInfo.goodsOrderStatus
    }

}
