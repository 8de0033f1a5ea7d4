/*
 * Wraps one Country as a row of the country list.
 */
package com.vk.auth.enterphone.choosecountry

class CountryItem(val country: Country) : CountryListItem()
