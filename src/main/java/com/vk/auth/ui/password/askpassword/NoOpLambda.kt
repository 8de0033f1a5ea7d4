/*
 * A zero-argument function that does nothing, shared as one stateless INSTANCE.
 */
package com.vk.auth.ui.password.askpassword

import kotlin.jvm.internal.Lambda

internal class NoOpLambda : Lambda<Unit>(0), Function0<Unit> {

    override fun invoke() {
    }

    companion object {
        @JvmField
        val INSTANCE = NoOpLambda()
    }
}
