package com.vk.superapp.api.dto.identity

import org.json.JSONObject

/** A label of an identity card (home, work…): the server's [id] and its [name]. */
data class WebIdentityLabel(val id: Int, val name: String) {
    companion object {
        fun parse(json: JSONObject) = WebIdentityLabel(json.getInt("id"), json.getString("name"))
    }
}
