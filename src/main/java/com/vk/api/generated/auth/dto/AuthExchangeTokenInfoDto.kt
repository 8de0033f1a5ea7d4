/*
 * Parses an exchange-token info answer into one entry per user, each with its token, id and a
 * profile.
 */
package com.vk.api.generated.auth.dto

import org.json.JSONObject

/** What auth.getExchangeTokensInfo tells of one exchange token: its user's profile. */
data class AuthExchangeTokenInfoDto(val exchangeToken: String, val userId: Long, val profile: Profile?) {

    data class Profile(val firstName: String?, val lastName: String?, val photo: String?, val phone: String?, val email: String?)

    companion object {
        /** The users of the answer `{"response": {"users": [...]}}`. */
        fun parseList(body: String): List<AuthExchangeTokenInfoDto> {
            // A body with no users array gives an empty list, but a body without a response object
            // throws JSONException.
            val users = JSONObject(body).getJSONObject("response").optJSONArray("users") ?: return emptyList()
            return (0 until users.length()).map { users.getJSONObject(it) }.map {
                // Absent fields read as empty strings or 0; only an empty photo becomes null, and
                // phone and email always stay null here.
                AuthExchangeTokenInfoDto(
                    it.optString("exchange_token"), it.optLong("id"),
                    Profile(it.optString("first_name"), it.optString("last_name"), it.optString("photo_100").ifEmpty { null }, null, null)
                )
            }
        }
    }
}
