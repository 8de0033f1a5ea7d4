/*
 * Turns a goods-order answer body into order-item DTOs, one for each element of its items array,
 * in array order.
 */
package parsers

import com.vk.api.generated.goodsOrders.dto.GoodsOrdersOrderItemDto
import org.json.JSONObject

/** Reads the orders of a `goodsOrders.getOrder` answer (its `items`). */
class GoodsOrderParser : (String) -> List<GoodsOrdersOrderItemDto> {
    override fun invoke(body: String): List<GoodsOrdersOrderItemDto> {
        // getJSONObject and getJSONArray throw JSONException when response or items is missing.
        val items = JSONObject(body).getJSONObject("response").getJSONArray("items")
        return (0 until items.length()).map { GoodsOrdersOrderItemDto.parse(items.getJSONObject(it)) }
    }
}
