package com.vk.superapp.sessionmanagment.impl

import app.core.AppUtils
import app.bundleOf
import com.vk.log.L
import tracking.SessionEventTracker

/**
 * Runs when master key creation fails. It logs the exception and reports it as an event.
 */
internal class EncryptionInitErrorHandler(
    private val eventLogger: SessionEventTracker,
) : (Exception) -> Unit {
    override fun invoke(exception: Exception) {
        L.c(exception)
        // Only a truncated stack trace goes into the event parameters.
        val stackTrace = AppUtils.getTruncatedStackTrace(exception)
        eventLogger.track(
            params = bundleOf("encryption_init_error" to stackTrace),
        )
    }
}
