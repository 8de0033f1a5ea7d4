/*
 * Error callback that passes each throwable to the given WebLogger's e method.
 */
package com.vk.superapp.browser.ui

import com.vk.superapp.core.utils.WebLogger

/**
 * Logs error
 */
internal class ErrorLogFunction(private val logger: WebLogger) : Function1<Throwable, Unit> {

    override fun invoke(e: Throwable) {
        logger.e(e)
    }

}
