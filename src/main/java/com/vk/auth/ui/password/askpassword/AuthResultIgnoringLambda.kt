/*
 * Accepts an AuthResult and does nothing with it; one shared INSTANCE serves all callers, since it
 * holds no state.
 */
package com.vk.auth.ui.password.askpassword

import com.vk.auth.api.models.AuthResult
import kotlin.jvm.internal.Lambda

internal class AuthResultIgnoringLambda : Lambda<Unit>(1), Function1<AuthResult, Unit> {

    override fun invoke(result: AuthResult) {
        // The result is not needed here.
    }

    companion object {
        @JvmField
        val INSTANCE = AuthResultIgnoringLambda()
    }
}
