/*
 * Returns the superapp auth component's current auth data each time it is invoked.
 */
package com.vk.auth.exchangetoken

import app.core.SuperappUtils
import authdata.AuthData

internal object ExchangeAuthDataProvider : () -> AuthData {
    override fun invoke(): AuthData = SuperappUtils.superappAuth.getAuthData()
}
