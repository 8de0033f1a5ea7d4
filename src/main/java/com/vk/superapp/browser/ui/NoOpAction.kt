/*
 * A shared action that does nothing, for callers that require a callback.
 */
package com.vk.superapp.browser.ui

internal object NoOpAction : () -> Unit {
    override fun invoke() = Unit
}
