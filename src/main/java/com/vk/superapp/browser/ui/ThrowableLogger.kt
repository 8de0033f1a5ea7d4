/*
 * Stateless error callback that logs each throwable through the shared WebLogger.
 */
package com.vk.superapp.browser.ui

import com.vk.superapp.core.utils.WebLogger

/**
 * Logs throwable
 */
internal object ThrowableLogger : Function1<Throwable, Unit> {

    override fun invoke(error: Throwable) {
        WebLogger.e(error)
    }

}
