package com.vk.auth.exchangetokeninfo

import androidx.compose.animation.core.m_2
import apirequests.ApiMethodRequest
import com.vk.api.generated.auth.dto.AuthExchangeTokenInfoDto
import com.vk.api.sdk.auth.AccountProfileType
import com.vk.auth.main.AuthUserInfo
import com.vk.dto.common.id.UserId
import com.vk.superapp.api.core.SuperappApiCore
import io.reactivex.rxjava3.core.Observable
import kotlin.collections.u_2
import parsers.ResponseParser

object ExchangeTokenInfoHelper {
    fun fetchExchangeTokensInfo(exchangeTokens: ArrayList<String>): Observable<*> {
        // The tokens are split into groups, one request per group.
        val requests = u_2.T(exchangeTokens).map { tokens ->
            val appId = SuperappApiCore.getAppId()
            val request = ApiMethodRequest("auth.getExchangeTokensInfo", ResponseParser(3))
            request.param("exchange_tokens", tokens)
            // target_app_id is sent only when an app id is set.
            if (appId != null) {
                request.intParam("target_app_id", appId.toInt())
            }
            val call = m_2.Q(request)
            // Sent as an anonymous call that needs no signed-in session.
            call.anonymous = true
            call.allowNoAuth = true
            call.skipValidation = true
            call.toObservable(null)
        }
        // concat runs the group requests one after another, in group order. Each emitted result is
        // cast to a list.
        return io.reactivex.rxjava3.internal.operators.observable.m_2(Observable.concat(requests)) { ExchangeTokenInfoListCast(it) }
            .k { ExchangeTokenInfoErrorLogger(it) }
    }

    fun toExchangeUserInfo(
        dto: AuthExchangeTokenInfoDto,
        userId: com.vk.dto.common.id.UserId,
        exchangeToken: String?,
        accountProfileType: AccountProfileType?,
        canSkipPassword: Boolean
    ): AuthUserInfo.ExchangeUser {
        // Only the first name gets a fallback, an empty string. The other profile fields stay null
        // when the dto has none. A missing profile type becomes NORMAL.
        return AuthUserInfo.ExchangeUser(
            userId,
            dto.b()?.firstName.orEmpty(),
            dto.b()?.lastName,
            dto.b()?.c(),
            dto.b()?.a(),
            dto.b()?.d(),
            exchangeToken,
            canSkipPassword,
            accountProfileType ?: AccountProfileType.NORMAL
        )
    }
}
