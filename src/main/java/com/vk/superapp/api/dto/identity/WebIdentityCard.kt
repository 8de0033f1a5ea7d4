/*
 * Models the user's identity cards as one abstract type with three data classes. Each class gives
 * a fixed type string and the server's id, and the id is reachable only through getId.
 * parseIdentityCard builds the matching card from the server's JSON: it reads the shared label and
 * id first, then the fields of the kind named by type.
 */
package com.vk.superapp.api.dto.identity

import org.json.JSONObject

/** One of the user's phones, e-mails or addresses a mini app may be given. */
abstract class WebIdentityCard {
    /** "phone", "email" or "address". */
    abstract fun getType(): String
    abstract fun getId(): Int
}

data class WebIdentityPhone(val label: WebIdentityLabel, val phone: String, private val id: Int) : WebIdentityCard() {
    override fun getType() = "phone"
    override fun getId() = id
}

data class WebIdentityEmail(val label: WebIdentityLabel, val email: String, private val id: Int) : WebIdentityCard() {
    override fun getType() = "email"
    override fun getId() = id
}

data class WebIdentityAddress(
    val label: WebIdentityLabel,
    val fullAddress: String,
    val postalCode: String,
    val specifiedAddress: String,
    private val id: Int,
    val cityId: Int,
    val countryId: Int,
) : WebIdentityCard() {
    override fun getType() = "address"
    override fun getId() = id
}

/** The card the server answers: its type's fields and its label. */
internal fun parseIdentityCard(type: String, json: JSONObject): WebIdentityCard {
    // A missing label or id makes getJSONObject or getInt throw before any card is built.
    val label = WebIdentityLabel.parse(json.getJSONObject("label"))
    val id = json.getInt("id")
    // Any type other than "phone" or "email" is read as an address, even an unknown one. A missing
    // postal_code gives an empty string, but any other missing address field throws.
    return when (type) {
        "phone" -> WebIdentityPhone(label, json.getString("phone"), id)
        "email" -> WebIdentityEmail(label, json.getString("email"), id)
        else -> WebIdentityAddress(
            label, json.getString("full_address"), json.optString("postal_code"), json.getString("specified_address"),
            id, json.getInt("city_id"), json.getInt("country_id"),
        )
    }
}
