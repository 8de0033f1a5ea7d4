package com.vk.auth.enterphone.choosecountry

/** A row of the country picker's list: a country or a letter header. */
abstract class CountryListItem

/** The header over the countries whose names start with [letter]. */
class CountryLetterItem(val letter: Char) : CountryListItem()
