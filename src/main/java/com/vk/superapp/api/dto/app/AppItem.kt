package com.vk.superapp.api.dto.app

import org.json.JSONObject

/** A mini app's item a user can subscribe to, as `apps.getAppItem` gives it: its id, title and price (in kopecks). */
class AppItem(val id: Int, val title: String, val price: Int) {
    companion object {
        fun parse(json: JSONObject) = AppItem(json.getInt("id"), json.getString("title"), json.getInt("price"))
    }
}
