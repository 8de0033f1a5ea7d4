package com.vk.superapp.browser.internal.ui.identity.fragments

import android.content.Context
import com.vk.api.sdk.exceptions.VKApiException
import com.vk.superapp.api.dto.identity.WebIdentityCard
import com.vk.superapp.api.dto.identity.WebIdentityLabel

/** The screen editing one identity card, as its presenter drives it. */
interface IdentityEditView {
    val context: Context?
    fun showLabels(labels: List<WebIdentityLabel>)
    fun showLoading()
    fun hideLoading()
    fun showError(error: VKApiException)
    /** [card] was saved: added or edited. */
    fun showCard(card: WebIdentityCard)
    fun onCardDeleted(card: WebIdentityCard)
}

/** Loads the labels and adds, edits and deletes the user's cards for [IdentityEditView]. */
interface IdentityEditPresenter {
    fun loadLabels(locale: String, localLabels: ArrayList<WebIdentityLabel>)
    /** An [id] of 0 adds a new e-mail, any other edits that card; so for the phone and the address. */
    fun addEmail(label: WebIdentityLabel, email: String, id: Int)
    fun addPhone(label: WebIdentityLabel, phone: String, id: Int)
    fun addAddress(label: WebIdentityLabel, specifiedAddress: String, countryId: Int, cityId: Int, postalCode: String, id: Int)
    fun deleteCard(card: WebIdentityCard?)
}
