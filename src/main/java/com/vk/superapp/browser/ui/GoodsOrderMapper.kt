package com.vk.superapp.browser.ui

import com.vk.api.generated.goodsOrders.dto.GoodsOrdersOrderItemDto
import io.reactivex.rxjava3.functions.Function

/** The goods orders VK answered, as the holder of the one [selector] picks. */
internal class GoodsOrderMapper(private val selector: GoodsOrderStatusSelector) :
    Function<List<GoodsOrdersOrderItemDto>, GoodsOrderStatusHolder> {
    override fun apply(orders: List<GoodsOrdersOrderItemDto>) = GoodsOrderStatusHolder(selector(orders))
}

/** Picks the order [orderId] among those VK answered; null when it is not there. */
internal class GoodsOrderStatusSelector(private val orderId: Int) : (List<GoodsOrdersOrderItemDto>) -> GoodsOrdersOrderItemDto? {
    override fun invoke(orders: List<GoodsOrdersOrderItemDto>) = orders.firstOrNull { it.id == orderId }
}

/** A goods order looked up; null when VK has no such order of the user. */
internal class GoodsOrderStatusHolder(val goodsOrderStatus: GoodsOrdersOrderItemDto?)
