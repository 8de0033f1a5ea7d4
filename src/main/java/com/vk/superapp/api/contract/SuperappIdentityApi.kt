/*
 * Wraps the identity.* VK API methods as Singles. Each request is built with ApiRequestBuilder,
 * sent through toUiObservable, and narrowed to one value by singleOrError, so answers arrive on
 * the main thread. Add and edit calls share withLabel (label id and name) and, for addresses,
 * address. Their answer becomes a card through parseIdentityCard with the card type. Delete calls
 * report whether the server answered 1. Edit calls also send the card's own id beside the new
 * values.
 */
package com.vk.superapp.api.contract

import com.vk.superapp.api.dto.identity.WebIdentityAddress
import com.vk.superapp.api.dto.identity.WebIdentityCard
import com.vk.superapp.api.dto.identity.WebIdentityEmail
import com.vk.superapp.api.dto.identity.WebIdentityLabel
import com.vk.superapp.api.dto.identity.WebIdentityPhone
import com.vk.superapp.api.dto.identity.parseIdentityCard
import io.reactivex.rxjava3.core.Single
import org.json.JSONArray
import org.json.JSONObject
import parsers.ResponseParser
import request.ApiRequestBuilder

/** The VK API's identity cards of the user (phones, e-mails, addresses); answers come on the main thread. */
class SuperappIdentityApi {

    /** Call: identity.getLabels: the labels a card may have, in [locale]'s language. */
    fun getLabels(locale: String): Single<List<WebIdentityLabel>> =
        call(ApiRequestBuilder("identity.getLabels", ResponseParser(0)).addParam("lang", locale)).map {
            // An answer that is not a JSONArray throws here, and the Single emits that as its
            // error.
            val items = it as JSONArray
            // Keeps the server's order; an empty array gives an empty list.
            List(items.length()) { i -> WebIdentityLabel.parse(items.getJSONObject(i)) }
        }

    /** Call: identity.addPhone */
    fun addPhone(label: WebIdentityLabel, phone: String): Single<WebIdentityCard> =
        card("phone", withLabel("identity.addPhone", label).addParam("phone", phone))

    /** Call: identity.editPhone */
    fun editPhone(card: WebIdentityPhone): Single<WebIdentityCard> =
        card("phone", withLabel("identity.editPhone", card.label).addParam("id", card.getId()).addParam("phone", card.phone))

    /** Call: identity.deletePhone */
    fun deletePhone(id: Int): Single<Boolean> = delete("identity.deletePhone", id)

    /** Call: identity.addEmail */
    fun addEmail(label: WebIdentityLabel, email: String): Single<WebIdentityCard> =
        card("email", withLabel("identity.addEmail", label).addParam("email", email))

    /** Call: identity.editEmail */
    fun editEmail(card: WebIdentityEmail): Single<WebIdentityCard> =
        card("email", withLabel("identity.editEmail", card.label).addParam("id", card.getId()).addParam("email", card.email))

    /** Call: identity.deleteEmail */
    fun deleteEmail(id: Int): Single<Boolean> = delete("identity.deleteEmail", id)

    /** Call: identity.addAddress */
    fun addAddress(label: WebIdentityLabel, specifiedAddress: String, countryId: Int, cityId: Int, postalCode: String): Single<WebIdentityCard> =
        card("address", address(withLabel("identity.addAddress", label), specifiedAddress, countryId, cityId, postalCode))

    /** Call: identity.editAddress */
    fun editAddress(card: WebIdentityAddress): Single<WebIdentityCard> =
        card("address", address(withLabel("identity.editAddress", card.label), card.specifiedAddress, card.countryId, card.cityId, card.postalCode).addParam("id", card.getId()))

    /** Call: identity.deleteAddress */
    fun deleteAddress(id: Int): Single<Boolean> = delete("identity.deleteAddress", id)

    /**
     * Both label_id and label_name are sent on every add and edit, taken from the same label
     * object.
     */
    private fun withLabel(method: String, label: WebIdentityLabel) =
        ApiRequestBuilder(method, ResponseParser(0)).addParam("label_id", label.id).addParam("label_name", label.name)

    /**
     * Returns the builder so callers can keep adding to it; editAddress appends the card id after
     * these address fields.
     */
    private fun address(builder: ApiRequestBuilder<Any?>, specifiedAddress: String, countryId: Int, cityId: Int, postalCode: String) =
        builder.addParam("specified_address", specifiedAddress).addParam("country_id", countryId).addParam("city_id", cityId)
            .addParam("postal_code", postalCode)

    /**
     * The type string ("phone", "email" or "address") tells parseIdentityCard how to read the
     * answer, which must be a JSONObject.
     */
    private fun card(type: String, builder: ApiRequestBuilder<Any?>) = call(builder).map { parseIdentityCard(type, it as JSONObject) }

    /**
     * Only an answer equal to the Int 1 gives true. Any other answer gives false, e.g. 0, or
     * JSONObject.NULL when the body had none.
     */
    private fun delete(method: String, id: Int) =
        call(ApiRequestBuilder(method, ResponseParser(0)).addParam("id", id)).map { it == 1 }

    /**
     * singleOrError fails with NoSuchElementException if the stream ends empty and with
     * IllegalArgumentException if it emits more than one item.
     */
    private fun call(builder: ApiRequestBuilder<Any?>) = builder.build().toUiObservable().singleOrError()
}
