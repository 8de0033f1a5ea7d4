/*
 * Exchanges a silent auth token for an access token as a Callable that returns an AuthResult or
 * throws ExchangeSilentTokenException. It first reports a funnel event whose type follows the
 * silent-auth source, then hands the exchange to SilentTokenExchanger. Any throwable from either
 * step becomes an Error result, so a single when below turns both outcomes into the return value
 * or the exception.
 */
package com.vk.auth

import android.content.Context
import com.vk.auth.api.models.AuthResult
import com.vk.auth.main.SilentAuthSource
import com.vk.auth.main.SilentTokenExchanger
import com.vk.auth.main.VkAuthMetaInfo
import com.vk.dto.common.id.UserId
import com.vk.registration.funnels.RegistrationFunnelsTracker
import com.vk.silentauth.SilentAuthInfo
import com.vk.stat.sak.scheme.SchemeStatSak
import com.vk.superapp.api.exceptions.AuthException
import com.vk.superapp.core.utils.VKCLogger
import games.my.cloud.R
import java.util.concurrent.Callable

internal class SilentTokenExchangeCallable(
    private val authMetaInfo: VkAuthMetaInfo,
    private val silentAuthInfo: SilentAuthInfo,
    private val silentTokenExchanger: SilentTokenExchanger,
    private val appContext: Context
) : Callable<AuthResult> {

    @Throws(AuthException.ExchangeSilentTokenException::class)
    override fun call(): AuthResult {
        val result = try {
            // A null source falls back to INTERNAL, which reaches the else branch and is tracked
            // as SILENT_TOKEN_PROVIDED_AUTHORIZATION, the same event as AUTHORIZATION.
            val source = authMetaInfo.silentAuthSource ?: SilentAuthSource.INTERNAL
            val eventType = when (source) {
                SilentAuthSource.AUTHORIZATION -> SchemeStatSak.TypeRegistrationItem.EventType.SILENT_TOKEN_PROVIDED_AUTHORIZATION
                SilentAuthSource.REGISTRATION -> SchemeStatSak.TypeRegistrationItem.EventType.SILENT_TOKEN_PROVIDED_REGISTRATION
                SilentAuthSource.FAST_AUTHORIZATION -> SchemeStatSak.TypeRegistrationItem.EventType.FAST_SILENT_TOKEN_PROVIDED_AUTHORIZATION
                else -> SchemeStatSak.TypeRegistrationItem.EventType.SILENT_TOKEN_PROVIDED_AUTHORIZATION
            }
            // токен и его uuid доступны трекеру только на время отправки события
            RegistrationFunnelsTracker.silentToken = silentAuthInfo.token
            RegistrationFunnelsTracker.silentTokenUuid = silentAuthInfo.uuid
            // The finally block clears the token and uuid from the tracker's shared fields even
            // when trackEvent throws. That exception still reaches the outer catch, so the
            // exchange is skipped.
            try {
                RegistrationFunnelsTracker.trackEvent(eventType)
            } finally {
                RegistrationFunnelsTracker.silentToken = null
                RegistrationFunnelsTracker.silentTokenUuid = null
            }
            silentTokenExchanger.exchangeSilentToken(silentAuthInfo, source)
        } catch (e: Throwable) {
            // Tracking and exchange failures are logged and wrapped with the generic localized
            // description instead of propagating raw.
            VKCLogger.error("Exception during silent-token exchange", e)
            val description = appContext.getString(R.string.vk_auth_silent_token_exchange_error_dialog_description)
            SilentTokenExchanger.Result.Error(e, description, true)
        }

        return when (result) {
            is SilentTokenExchanger.Result.Success -> {
                // A Success with a non-positive id is rejected instead of becoming an AuthResult;
                // userId = 0 gives the message "Wrong user id (0)!".
                if (result.userId <= 0L) {
                    throw AuthException.ExchangeSilentTokenException("Wrong user id (${result.userId})!", null, true)
                }
                AuthResult(result.accessToken, null, UserId(result.userId))
            }
            is SilentTokenExchanger.Result.Error -> {
                // The resource string is used only when the Error has no description. Errors built
                // in the catch above already carry it.
                val description = result.description ?: appContext.getString(R.string.vk_auth_silent_token_exchange_error_dialog_description)
                throw AuthException.ExchangeSilentTokenException(description, result.error, result.isCancelled)
            }
        }
    }
}
