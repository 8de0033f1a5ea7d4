package com.vk.superapp.browser.internal.bridges.js.features

import app.core.SuperappUtils
import com.vk.superapp.browser.internal.bridges.JsApiMethodType
import com.vk.superapp.core.errors.WelsaLioErrors

/** The exchanged account is banned (the host is told and logs it out): the page's call is refused. */
internal class AuthErrorCallback(private val delegate: JsAuthByExchangeDelegate) : () -> Unit {
    override fun invoke() {
        SuperappUtils.superappApi.setCredentials(null)
        delegate.bridge.sendServiceError(JsApiMethodType.AUTH_BY_EXCHANGE_TOKEN, WelsaLioErrors.Client.ACCESS_DENIED)
    }
}
