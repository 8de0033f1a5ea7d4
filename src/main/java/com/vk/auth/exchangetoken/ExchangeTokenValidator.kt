/*
 * Checks an exchange-login response: a blank exchange token becomes an IllegalArgumentException
 * error, and any other response is emitted unchanged for use inside flatMap.
 */
package com.vk.auth.exchangetoken

import models.ExchangeLoginData
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource

internal object ExchangeTokenValidator : (ExchangeLoginData) -> ObservableSource<ExchangeLoginData> {

    override fun invoke(response: ExchangeLoginData): ObservableSource<ExchangeLoginData> {
        return if (response.exchangeToken.isBlank()) {
            Observable.error(IllegalArgumentException("Exchange token is gone"))
        } else {
            Observable.just(response)
        }
    }
}
