// Stand-in for the public VK SDK's generated goodsOrders DTOs (com.vk.api.generated, not served
// here): only the fields the code reads.
package com.vk.api.generated.goodsOrders.dto

import org.json.JSONObject

/** A goods order of the user as `goodsOrders.getOrder` gives it. */
class GoodsOrdersOrderItemDto(val id: Int, val status: String) {
    companion object {
        fun parse(json: JSONObject) = GoodsOrdersOrderItemDto(json.getInt("id"), json.getString("status"))
    }
}

/** The goods order `goodsOrders.createOrder` has just made. */
class GoodsOrdersNewOrderItemDto(val orderId: Int, val status: String) {
    companion object {
        fun parse(json: JSONObject) = GoodsOrdersNewOrderItemDto(json.getInt("order_id"), json.getString("status"))
    }
}
