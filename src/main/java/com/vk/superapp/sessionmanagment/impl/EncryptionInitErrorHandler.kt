/*
 * Reports a failed master key creation for session encryption: it logs the exception, then sends
 * the exception's stack trace to the session event tracker.
 */
package com.vk.superapp.sessionmanagment.impl

import androidx.core.os.bundleOf
import com.vk.log.L
import tracking.SessionEventTracker

internal class EncryptionInitErrorHandler(
    private val eventLogger: SessionEventTracker,
) : (Exception) -> Unit {
    override fun invoke(exception: Exception) {
        L.e("session encryption init failed", exception)
        // The trace is cut to at most 1000 characters.
        val stackTrace = exception.stackTraceToString().take(STACK_TRACE_LENGTH)
        eventLogger.track(
            params = bundleOf("encryption_init_error" to stackTrace),
        )
    }

    private companion object {
        const val STACK_TRACE_LENGTH = 1000
    }
}
