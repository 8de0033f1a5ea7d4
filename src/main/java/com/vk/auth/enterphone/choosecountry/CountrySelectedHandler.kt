/*
 * When a country is picked, this dismisses the picker fragment first and then hands the country to
 * the shared BaseScreenFragment instance.
 */
package com.vk.auth.enterphone.choosecountry

import kotlin.jvm.internal.Lambda

class CountrySelectedHandler(private val fragment: ChooseCountryFragment) : Lambda<Unit>(1), (Country) -> Unit {

    override fun invoke(country: Country) {
        fragment.dismiss()
        BaseScreenFragment.instance.selectCountry(country)
    }
}
