/*
 * Discards the throwable and runs the optional onError callback if one was given.
 */
package com.vk.superapp.browser.ui

internal class ErrorCallbackHandler(private val onError: (() -> Unit)?) : (Throwable) -> Unit {

    override fun invoke(t: Throwable) {
        onError?.invoke()
    }
}
