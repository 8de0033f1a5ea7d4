/*
 * Runs when the user denies the exchange-token auth: it clears the stored credentials, then
 * reports a user-denied service error for the exchange-token method through the delegate's bridge.
 */
package com.vk.superapp.browser.internal.bridges.js.features

import app.core.SuperappUtils
import com.vk.superapp.browser.internal.bridges.JsApiMethodType
import com.vk.superapp.core.errors.WelsaLioErrors
import kotlin.jvm.internal.FunctionReferenceImpl

internal class JsAuthByExchangeDeniedReference(
    delegate: JsAuthByExchangeDelegate
) : FunctionReferenceImpl(
    0,
    delegate,
    JsAuthByExchangeDelegate::class.java,
    "onUserDenied",
    "onUserDenied()V",
    0
), Function0<Any?> {

    override fun invoke() {
        // The receiver is the delegate given to the constructor, and the work is done inline here
        // rather than by calling onUserDenied.
        val delegate = receiver as JsAuthByExchangeDelegate
        SuperappUtils.superappApi
        .setCredentials(null)
        delegate.bridge.sendServiceError(JsApiMethodType.AUTH_BY_EXCHANGE_TOKEN, WelsaLioErrors.Client.USER_DENIED)
    }
}
