package com.vk.registration.funnels

import com.vk.api.sdk.exceptions.VKApiExecutionException
import io.reactivex.rxjava3.core.Observable

/** A flow's calls as the funnel follows them: a VK API error's code is kept as the last one. */
object RegistrationFunnelObservables {
    fun <T : Any> track(observable: Observable<T>): Observable<T> = observable.doOnError { error ->
        (error as? VKApiExecutionException)?.let { RegistrationFunnelsTracker.lastApiErrorCode = it.code }
    }
}
