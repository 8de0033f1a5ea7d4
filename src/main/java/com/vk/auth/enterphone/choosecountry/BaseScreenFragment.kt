package com.vk.auth.enterphone.choosecountry

import io.reactivex.rxjava3.subjects.PublishSubject

/**
 * Where the country picker hands the country picked ([CountrySelectedHandler]): the phone screen
 * that opened the picker listens to [selectedCountry]. (The code names it so; it is no screen.)
 */
class BaseScreenFragment {

    val selectedCountry: PublishSubject<Country> = PublishSubject.create()

    fun selectCountry(country: Country) = selectedCountry.onNext(country)

    companion object {
        val instance = BaseScreenFragment()
    }
}
