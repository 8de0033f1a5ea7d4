package com.vk.auth.enterphone

import com.vk.auth.base.AuthView
import com.vk.auth.enterphone.choosecountry.Country

/** The phone entry screen as its presenter sees it. */
interface EnterPhoneView : AuthView {
    /** The number is of [country] (its code before the number). */
    fun showCountry(country: Country)

    /** The number typed is malformed: told under the field. */
    fun showPhoneError()
}
