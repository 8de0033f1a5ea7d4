package com.vk.superapp.api.dto.app

import org.json.JSONObject

/**
 * A user's subscription to a mini app's item, as `orders.getUserSubscriptionById` gives it: what
 * it is ([productName], [productIcon]), whose ([serviceName], in a game when [withinApp]) and what
 * each bill takes (in kopecks).
 */
class GameSubscription(
    val id: Int,
    val productName: String,
    val productIcon: String,
    val serviceName: String,
    val withinApp: Boolean,
    val paymentAmountMinorUnits: Long,
) {
    companion object {
        fun parse(json: JSONObject) = GameSubscription(
            json.getInt("id"),
            json.getString("title"),
            json.optString("photo_url"),
            json.getString("app_title"),
            json.optBoolean("is_game"),
            json.getLong("price"),
        )
    }
}
