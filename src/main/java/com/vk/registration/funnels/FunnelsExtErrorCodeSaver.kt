package com.vk.registration.funnels

import com.vk.api.sdk.exceptions.VKApiExecutionException
import kotlin.jvm.internal.Lambda

/**
 * Saves the code of a VK API execution error to the funnels tracker
 */
internal object FunnelsExtErrorCodeSaver : Lambda<Unit>(1), Function1<Throwable, Unit> {
    override fun invoke(throwable: Throwable) {
        // Errors that are not VK API execution errors, or that give -1, are skipped, so the
        // previously saved code stays.
        if (throwable is VKApiExecutionException && throwable.code != -1) {
            RegistrationFunnelsTracker.lastApiErrorCode = throwable.code
        }
    }
}
