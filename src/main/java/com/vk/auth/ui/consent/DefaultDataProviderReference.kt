package com.vk.auth.ui.consent

import api.ApiCommandExecutor
import app.core.SuperappUtils
import io.reactivex.rxjava3.core.Observable
import requests.ConsentDataRequest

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
        return ApiCommandExecutor.toObservable(ConsentDataRequest())
    }
}
