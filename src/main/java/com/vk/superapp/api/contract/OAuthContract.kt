/*
 * Builds the authorization and session-check observables. Each method wraps a request object in
 * ApiObservables.create, together with the shared api manager from SuperappApiCore, null and 30.
 * Client id, token and device uuid are read from SuperappApiCore when the method is called, not
 * when the contract is created.
 */
package com.vk.superapp.api.contract

import apiobservable.ApiObservables
import authsession.CheckSessionRequest
import com.vk.superapp.api.core.SuperappApiCore
import com.vk.superapp.api.internal.oauthrequests.AuthRequest
import com.vk.superapp.api.internal.oauthrequests.SilentAuthRequest
import com.vk.superapp.api.states.VkAuthState
import io.reactivex.rxjava3.internal.operators.observable.ObservableObserveOn
import io.reactivex.rxjava3.internal.operators.observable.u_2

internal class OAuthContract : OAuthApi {

    override fun requestAuth(
        authState: VkAuthState,
        isAuth: Boolean,
        email: String?,
        skipWeb: Boolean
    ): ObservableObserveOn<*> {
        // Regular auth takes its uuid from the configured device uuid provider, while silent auth
        // below uses the uuid the caller passes.
        return ApiObservables.create(
            AuthRequest(
                authState,
                SuperappApiCore.config.deviceConfig.uuidProvider.getUuid(),
                SuperappApiCore.getClientId(),
                isAuth,
                email,
                skipWeb
            ),
            SuperappApiCore.getApiManager(),
            null,
            30
        )
    }

    override fun requestSilentAuth(
        authState: VkAuthState,
        silentToken: String,
        uuid: String,
        email: String?
    ): ObservableObserveOn<*> {
        return ApiObservables.create(
            SilentAuthRequest(
                SuperappApiCore.getValidatedToken(),
                SuperappApiCore.getClientId(),
                silentToken,
                uuid,
                email,
                authState
            ),
            SuperappApiCore.getApiManager(),
            null,
            30
        )
    }

    /**
     * The observable is also wrapped in u_2, so this method returns a different type from the two
     * auth methods.
     */
    override fun checkSession(sid: String): u_2<*> {
        return u_2(
            ApiObservables.create(CheckSessionRequest(sid), SuperappApiCore.getApiManager(), null, 30)
        )
    }
}
