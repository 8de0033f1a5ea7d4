package com.vk.superapp.api.dto.app

import org.json.JSONObject

/**
 * An item a mini app sells, as `apps.getOrderInfo` gives it for the user: the order's id, the
 * item's title and photo, its price and the user's balance (in votes), and whether the user can
 * have it bought on its own next time (auto-buy).
 */
class WebOrderInfo(
    val orderId: Int,
    val title: String,
    val photoUrl: String?,
    val price: Int,
    val balance: Int,
    val autoBuyAvailable: Boolean,
    val autoBuyChecked: Boolean,
) {
    companion object {
        fun parse(json: JSONObject) = WebOrderInfo(
            json.getInt("order_id"),
            json.getString("title"),
            json.optString("photo_url").ifEmpty { null },
            json.getInt("price"),
            json.getInt("balance"),
            json.optBoolean("auto_buy_available"),
            json.optBoolean("auto_buy_checked"),
        )
    }
}
