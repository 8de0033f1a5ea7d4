/*
 * Passes each error from a search request to the logger.
 */
package com.vk.search.restore

import com.vk.superapp.core.utils.WebLogger

internal class ErrorLogger(private val logger: WebLogger) : (Throwable) -> Unit {
    override fun invoke(t: Throwable) { logger.e(t) }
}
