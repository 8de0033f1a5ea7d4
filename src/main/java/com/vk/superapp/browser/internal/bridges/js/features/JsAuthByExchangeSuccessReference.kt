/*
 * A one-argument function reference bound to a JsAuthByExchangeDelegate that forwards each
 * AuthResult to the delegate's onSuccess, so it can go where a plain function is expected.
 */
package com.vk.superapp.browser.internal.bridges.js.features

import com.vk.auth.api.models.AuthResult
import kotlin.jvm.internal.FunctionReferenceImpl

internal class JsAuthByExchangeSuccessReference(
    delegate: JsAuthByExchangeDelegate
) : FunctionReferenceImpl(
    1,
    delegate,
    JsAuthByExchangeDelegate::class.java,
    "onSuccess",
    "onSuccess(Lcom/vk/auth/api/models/AuthResult;)V",
    0
), Function1<AuthResult, Any?> {

    override fun invoke(p1: AuthResult) {
        (receiver as JsAuthByExchangeDelegate).onSuccess(p1)
    }
}
