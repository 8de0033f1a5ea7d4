package com.vk.superapp.core.api.models

import com.vk.dto.common.id.UserId
import org.json.JSONObject

/** An OAuth host's answer to a sign-in: the token (and secret) of [userId], valid [expiresIn] seconds (0: for good). */
class AuthResponse(val accessToken: String, val secret: String?, val userId: UserId, val expiresIn: Int) {
    companion object {
        fun parse(json: JSONObject) = AuthResponse(
            json.getString("access_token"),
            json.optString("secret").ifEmpty { null },
            UserId(json.getLong("user_id")),
            json.optInt("expires_in"),
        )
    }
}
