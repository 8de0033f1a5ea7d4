package com.vk.auth.passport

import app.core.SuperappUtils
import com.vk.auth.base.FunctionMapper
import com.vk.superapp.api.internal.ApiRequestExecutor
import methods.SuperappTokenRequest

internal class ProfileProviderLambda(
    provider: ProfileShortInfoWithSATProvider,
    error: Throwable
) : (ProfileProviderData) -> io.reactivex.rxjava3.core.Single<Pair<Any?, ProfileProviderData>> {

    override fun invoke(p1: ProfileProviderData): io.reactivex.rxjava3.core.Single<Pair<Any?, ProfileProviderData>> {
        // Without a superapp token no request is made; the constructor's error is passed to
        // Single.error instead.
        val superappToken = p1.superappToken ?: return io.reactivex.rxjava3.core.Single.error(error)
        // throws when the account API is not available
        SuperappUtils.superappApi.account!!
        // The token request result is mapped to profile info, then paired with the incoming data
        // so callers keep both.
        val request = ApiRequestExecutor.toObservable(SuperappTokenRequest(superappToken))
        val profileSingle = request.flatMap(FunctionMapper(2, ProfileShortInfoMapper(provider, superappToken))
        )
        return profileSingle.map(PairMapper(SatAuthPairLambda(p1))
        )
    }

    private val provider = provider

    private val error = error
}
