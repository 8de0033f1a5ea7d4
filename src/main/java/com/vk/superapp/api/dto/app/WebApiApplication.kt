package com.vk.superapp.api.dto.app

import org.json.JSONObject

/** A mini app as `apps.get` gives it: its page, icon and what its menu offers. */
class WebApiApplication(
    val id: Long,
    val title: String,
    val webViewUrl: String?,
    val icon: WebImage,
    val favoritesEnabled: Boolean,
    val shareEnabled: Boolean,
    val cacheEnabled: Boolean,
    val reportEnabled: Boolean,
    val deleteEnabled: Boolean,
    val isDebuggable: Boolean,
    /** A game: its sheets speak of a game, not an app. */
    val isGame: Boolean = false,
) {
    val appId: Long get() = id

    companion object {
        fun parse(json: JSONObject) = WebApiApplication(
            json.getLong("id"),
            json.optString("title"),
            json.optString("webview_url").ifEmpty { null },
            WebImage.parse(json),
            json.optBoolean("is_favorites_enabled"),
            json.optBoolean("is_share_enabled"),
            json.optBoolean("is_cache_enabled"),
            json.optBoolean("is_report_enabled"),
            json.optBoolean("is_delete_enabled"),
            json.optBoolean("is_debug"),
            json.optString("type") == "game",
        )
    }
}
