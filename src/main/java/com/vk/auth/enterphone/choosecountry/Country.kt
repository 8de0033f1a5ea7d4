package com.vk.auth.enterphone.choosecountry

/** A country a phone number can be from: its calling code (7 for +7), ISO code and name. */
data class Country(val phoneCode: Int, val isoCode: String, val name: String)
