/*
 * Keeps a country row when "+" plus its phone code starts with the typed prefix.
 */
package com.vk.auth.enterphone.choosecountry

import kotlin.jvm.internal.Lambda

class CountryCodeFilter(private val prefix: String) : Lambda<Boolean>(1), (CountryItem) -> Boolean {

    /**
     * The match ignores case; for example, prefix "+7" keeps codes "7" and "79", and an empty
     * prefix keeps every row.
     */
    override fun invoke(item: CountryItem): Boolean =
        ("+" + item.country.phoneCode).startsWith(prefix, true)
}
