package com.vk.auth

import android.content.Context
import android.content.Intent
import com.vk.api.sdk.exceptions.VKApiExecutionException
import com.vk.api.sdk.utils.ValidationLocker
import com.vk.auth.api.models.AuthResult
import com.vk.auth.captcha.CaptchaDialogFragment
import com.vk.auth.captcha.SakCaptchaActivity
import com.vk.auth.internal.AuthLibBridge
import com.vk.auth.main.AuthLib
import com.vk.auth.main.VkAuthMetaInfo
import com.vk.dto.common.id.UserId
import com.vk.silentauth.SilentAuthInfo
import com.vk.superapp.api.core.SuperappApiCore
import com.vk.superapp.api.exceptions.AuthException
import com.vk.superapp.api.states.VkAuthState
import com.vk.superapp.core.api.models.BanInfo
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.schedulers.Schedulers
import org.json.JSONObject

/**
 * Signs a VK account in: the OAuth `token` call with the [VkAuthState] (a captcha the server asks
 * for is shown and the call repeated with its code; a banned account fails as
 * [AuthException.BannedUserException], a wrong login or password as
 * [AuthException.IncorrectLoginDataException]), then the silent token it gives goes through
 * the host app's exchanger. The caller tells the auth callbacks of the AuthResult.
 */
object AuthHelper {

    fun authorize(context: Context, authState: VkAuthState, metaInfo: VkAuthMetaInfo): Observable<AuthResult> =
        Observable.fromCallable { signIn(context.applicationContext, authState, metaInfo) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())

    /** Signs in with a mini app's [exchangeToken] (of [userId], or of whoever it names with DEFAULT). */
    fun authByExchangeToken(context: Context, exchangeToken: String, userId: UserId, metaInfo: VkAuthMetaInfo): Observable<AuthResult> =
        authorize(context, VkAuthState.byExchangeToken(exchangeToken), metaInfo)

    /** Signs in the account of a silent token that the VK app gave ([info]). */
    fun authBySilentToken(context: Context, info: SilentAuthInfo, metaInfo: VkAuthMetaInfo): Observable<AuthResult> =
        Observable.fromCallable { exchange(context.applicationContext, info, metaInfo) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())

    private fun signIn(context: Context, authState: VkAuthState, metaInfo: VkAuthMetaInfo): AuthResult {
        val answer = token(context, authState)
        val info = SilentAuthInfo(
            UserId(answer.getLong("user_id")), answer.optString("silent_token_uuid"), answer.optString("silent_token"),
            0L, "", null, null, null, "", null, null
        )
        return exchange(context, info, metaInfo)
    }

    private fun exchange(context: Context, info: SilentAuthInfo, metaInfo: VkAuthMetaInfo): AuthResult {
        val exchanger = AuthLibBridge.config.silentTokenExchanger
            ?: throw AuthException.ExchangeSilentTokenException("No silent token exchanger", null, false)
        return SilentTokenExchangeCallable(metaInfo, info, exchanger, context).call()
    }

    /** The OAuth answer; a captcha asked for (error 14) is solved by the user and the call made again. */
    private fun token(context: Context, authState: VkAuthState): JSONObject {
        val args = authState.params + mapOf("client_id" to SuperappApiCore.getClientId().toString(), "2fa_supported" to "1")
        return try {
            SuperappApiCore.getApiManager().executeOAuth("token", args) { JSONObject(it) }
        } catch (e: VKApiExecutionException) {
            // A banned account's answer carries its ban_info, read as the exchange login reads it; the
            // OAuth call answers a wrong login or password with "invalid_client".
            e.extra?.let { BanInfo.parse(it) }?.takeUnless { it.message.isNullOrBlank() }?.let { throw AuthException.BannedUserException(it) }
            if (e.extra?.optString("error") == "invalid_client") throw AuthException.IncorrectLoginDataException()
            if (!e.isCaptchaError) throw e
            token(context, authState.withCaptcha(e.captchaSid.orEmpty(), solveCaptcha(context, e.captchaImg.orEmpty())))
        }
    }

    /** Shows the captcha [url] and waits for the code typed; closing it without one cancels. */
    private fun solveCaptcha(context: Context, url: String): String {
        CaptchaDialogFragment.captchaCode = null
        context.startActivity(
            Intent(context, SakCaptchaActivity::class.java).putExtra("url", url).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        )
        ValidationLocker.await()
        val code = CaptchaDialogFragment.captchaCode
            ?: throw AuthException.ExchangeSilentTokenException("Captcha cancelled", null, true)
        // The sheet that took the code signals once more as it closes: that signal is this captcha's too.
        ValidationLocker.await()
        return code
    }
}
