package com.vk.superapp.core.api.models

import org.json.JSONObject

/** Why and until when a VK user is banned, from an API error's `ban_info`. */
data class BanInfo(val message: String?, val restoreUrl: String?, val accessToken: String?) {
    companion object {
        /** Reads the ban info of an API error (or a bare ban info object). */
        @JvmStatic
        fun parse(error: JSONObject): BanInfo {
            val ban = error.optJSONObject("ban_info") ?: error
            return BanInfo(
                ban.optString("message").ifEmpty { null },
                ban.optString("restore_url").ifEmpty { null },
                ban.optString("access_token").ifEmpty { null },
            )
        }
    }
}
