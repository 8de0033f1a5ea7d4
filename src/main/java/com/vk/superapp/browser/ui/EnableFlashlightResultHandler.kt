/*
 * Maps a flashlight enable result to a callback. The first enum constant runs onEnabled, the
 * second runs onFailed, and a null result or any other constant does nothing.
 */
package com.vk.superapp.browser.ui

import com.vk.superapp.browser.internal.utils.FlashlightUtils

internal class EnableFlashlightResultHandler(
    private val onEnabled: (() -> Unit)?,
    private val onFailed: (() -> Unit)?
) : (FlashlightUtils.EnableFlashlightResult?) -> Unit {

    override fun invoke(result: FlashlightUtils.EnableFlashlightResult?) {
        when (result?.ordinal) {
            0 -> onEnabled?.invoke()
            1 -> onFailed?.invoke()
            else -> Unit
        }
    }
}
