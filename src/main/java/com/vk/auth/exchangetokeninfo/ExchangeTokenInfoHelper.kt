/*
 * Asks auth.getExchangeTokensInfo about exchange tokens in batches and concatenates the batch
 * responses, in order, into one Observable of lists, logging any error. It also maps a returned
 * DTO into an exchange-user auth info object.
 */
package com.vk.auth.exchangetokeninfo

import com.vk.api.generated.auth.dto.AuthExchangeTokenInfoDto
import com.vk.api.sdk.auth.AccountProfileType
import com.vk.auth.main.AuthUserInfo
import com.vk.dto.common.id.UserId
import com.vk.superapp.api.core.SuperappApiCore
import io.reactivex.rxjava3.core.Observable
import com.vk.superapp.api.internal.ApiRequestWrapper
import request.ApiRequestBuilder

object ExchangeTokenInfoHelper {
    fun fetchExchangeTokensInfo(exchangeTokens: ArrayList<String>): Observable<*> {
        // The tokens are split into groups, one request per group.
        val requests = exchangeTokens.chunked(CHUNK_SIZE).map { tokens ->
            val appId = SuperappApiCore.getAppId()
            val request = ApiRequestBuilder("auth.getExchangeTokensInfo", AuthExchangeTokenInfoDto::parseList)
            request.addParam("exchange_tokens", tokens)
            // target_app_id is sent only when an app id is available.
            if (appId != null) {
                request.addParam("target_app_id", appId.toString())
            }
            val call = request.build()
            call.accessToken = ""
            ApiRequestWrapper.toObservable(call)
        }
        // Concat runs the batches one after another, so 25 tokens give requests of 10, 10 and 5
        // whose lists arrive in that order. An empty token list completes with no items.
        return Observable.concat(requests).map { ExchangeTokenInfoListCast(it) }
            .doOnError { ExchangeTokenInfoErrorLogger(it) }
    }

    fun toExchangeUserInfo(
        dto: AuthExchangeTokenInfoDto,
        userId: com.vk.dto.common.id.UserId,
        exchangeToken: String?,
        accountProfileType: AccountProfileType?,
        canSkipPassword: Boolean
    ): AuthUserInfo.ExchangeUser {
        // A missing profile leaves each profile field null except first name, which becomes an
        // empty string. A null profile type becomes NORMAL.
        return AuthUserInfo.ExchangeUser(
            userId,
            dto.profile?.firstName.orEmpty(),
            dto.profile?.lastName,
            dto.profile?.photo,
            dto.profile?.phone,
            dto.profile?.email,
            exchangeToken,
            canSkipPassword,
            accountProfileType ?: AccountProfileType.NORMAL
        )
    }

    /** Tokens asked about in one call. */
    private const val CHUNK_SIZE = 10
}
