package com.vk.auth.ui.consent

import app.core.SuperappUtils
import com.vk.superapp.api.core.SuperappApiCore
import io.reactivex.rxjava3.core.Observable
import requests.ConsentDataRequest
import superapp.ApiObservables

internal class DefaultDataProviderReference constructor(
    @JvmField
    val receiver: VkConsentScreenContract.Data.Companion,
) : Function0<Observable<*>> {

    /**
     * The emitted items are untyped, so callers cast them to the expected consent data themselves.
     */
    override fun invoke(): Observable<*> {
        // The account API must be available before the request is built
        SuperappUtils.superappApi.account
        return ApiObservables.toObservable(ConsentDataRequest(), SuperappApiCore.getApiManager(), null, 30)
    }
}
