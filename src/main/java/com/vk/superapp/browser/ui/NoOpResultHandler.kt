package com.vk.superapp.browser.ui

import callresults.CallResult

/**
 * Accepts any call result and ignores it, as a single shared instance.
 */
internal object NoOpResultHandler : (CallResult) -> Unit {

    override fun invoke(result: CallResult) = Unit
}
