/*
 * Reports a user-denied client error for the secure-token method through the delegate's
 * dispatcher; it takes no arguments, so callers only signal that the user declined.
 */
package com.vk.superapp.browser.internal.bridges.js.features

import com.vk.superapp.browser.internal.bridges.JsApiMethodType
import com.vk.superapp.core.errors.WelsaLioErrors
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

internal class JsVkPayUserDeniedReference(
    private val delegate: JsVkPayDelegate,
) : Lambda<Unit>(0), Function0<Unit> {

    override fun invoke() {
        delegate.dispatcher.sendError(
            JsApiMethodType.SECURE_TOKEN_GET,
            WelsaLioErrors.Client.USER_DENIED.createError()
        )
    }
}
