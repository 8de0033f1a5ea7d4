/*
 * Holds one AuthResult and hands it to whichever AuthCallback it is invoked with, by calling
 * onAuth.
 */
package com.vk.auth.ui.password.askpassword

import com.vk.auth.api.models.AuthResult
import com.vk.auth.main.AuthCallback
import kotlin.jvm.internal.Lambda

internal class AuthResultDeliveryLambda(
    val authResult: AuthResult,
) : Lambda<Unit>(1), Function1<AuthCallback, Unit> {

    override fun invoke(authCallback: AuthCallback) {
        authCallback.onAuth(authResult)
    }
}
