package com.vk.registration.funnels

import com.vk.api.sdk.exceptions.VKApiExecutionException
import kotlin.jvm.internal.Lambda

/**
 * Saves the code of a VK API execution error to the funnels tracker
 */
internal object FunnelsExtErrorCodeRecorder : Lambda<Unit>(1), Function1<Throwable, Unit> {
    override fun invoke(throwable: Throwable) {
        // Only VK API execution errors whose value is not -1 overwrite the stored code; others
        // leave it unchanged.
        if (throwable is VKApiExecutionException && throwable.code != -1) {
            RegistrationFunnelsTracker.lastApiErrorCode = throwable.code
        }
    }
}
