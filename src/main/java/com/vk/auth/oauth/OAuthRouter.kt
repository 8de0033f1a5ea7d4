/*
 * Routes a sign-in through an outside service and builds the strategy that runs it.
 * openOAuthService picks the screen to open. Inside the auth host, strategy pairs the service's
 * strategy with an OAuthSignIn. OAuthSignIn turns the code or silent token the service returns
 * into a VK authorization and tells every AuthLib callback the result. On failure it shows a toast
 * and finishes the host.
 */
package com.vk.auth.oauth

import android.content.Context
import android.content.Intent
import android.widget.Toast
import com.vk.auth.AuthHelper
import com.vk.auth.DefaultAuthActivity
import com.vk.auth.api.models.AuthResult
import com.vk.auth.init.loginpass.EnterLoginPasswordFragment
import com.vk.auth.main.AuthLib
import com.vk.auth.main.VkAuthMetaInfo
import com.vk.auth.oauth.strategy.EsiaOAuthStrategy
import com.vk.auth.oauth.strategy.MailRuOAuthStrategy
import com.vk.auth.oauth.strategy.OAuthStrategy
import com.vk.auth.oauth.strategy.OkOAuthStrategy
import com.vk.auth.oauth.strategy.VkOAuthStrategy
import com.vk.auth.oauth.vk.VkExternalOauthManager
import com.vk.auth.oauth.vk.VkExternalOauthResult
import com.vk.silentauth.SilentAuthInfo
import com.vk.superapp.api.states.VkAuthState
import games.my.cloud.R
import io.reactivex.rxjava3.core.Observable

/**
 * Signs in with an outside service: its strategy runs in the auth host ([DefaultAuthActivity.startOAuth]).
 * VK without the VK app here: its own login and password screen.
 */
class OAuthRouter(private val context: Context) {
    fun openOAuthService(service: VkOAuthService, metaInfo: VkAuthMetaInfo, args: android.os.Bundle?) {
        // VK falls back to the login and password screen only when no activity answers
        // ACTION_AUTH. Every other service, and VK when such an activity exists, goes to the OAuth
        // host.
        if (service == VkOAuthService.VK && Intent(VkExternalOauthManager.ACTION_AUTH).resolveActivity(context.packageManager) == null) {
            DefaultAuthActivity.start(context, EnterLoginPasswordFragment::class.java, args)
        } else {
            DefaultAuthActivity.startOAuth(context, service, args)
        }
    }

    companion object {
        /** The strategy that [host] signs in through [service] with. */
        fun strategy(service: VkOAuthService, host: DefaultAuthActivity): OAuthStrategy {
            // Each call makes one OAuthSignIn and one manager, so the service and host are fixed
            // for the strategy's lifetime.
            val signIn = OAuthSignIn(host, service)
            val manager = VkOAuthManager()
            return when (service) {
                VkOAuthService.MAILRU -> object : MailRuOAuthStrategy(manager), OAuthErrorHandler by signIn {
                    override fun onCodeReceived(code: String, uuid: String?) = signIn.byCode(code)
                }
                VkOAuthService.OK -> object : OkOAuthStrategy(manager, host), OAuthErrorHandler by signIn {
                    override fun onCodeReceived(code: String, uuid: String?) = signIn.byCode(code)
                }
                // This strategy does not delegate OAuthErrorHandler, so its callbacks are
                // forwarded by hand. A received code and a dispatched code both end in byCode.
                VkOAuthService.ESIA -> object : EsiaOAuthStrategy(manager, host) {
                    override fun onCodeReceived(code: String, uuid: String?) = signIn.byCode(code)
                    override fun dispatchCode(code: String) = signIn.byCode(code)
                    override fun onError(message: String) = signIn.onError(message)
                }
                VkOAuthService.VK -> object : VkOAuthStrategy(manager, host), OAuthErrorHandler by signIn {
                    // A Success is taken to carry its oauth code; if that code is null, this line
                    // throws.
                    override fun handleSuccess(result: VkExternalOauthResult.Success) = signIn.byCode(result.oauth!!)
                    override fun handleSilentAuth(silentAuthInfo: SilentAuthInfo) =
                        signIn.run(AuthHelper.authBySilentToken(host, silentAuthInfo, VkAuthMetaInfo.EMPTY))
                }
            }
        }
    }

    /** The VK sign-in with what [service] gave in [host]: the auth callbacks are told, a failure is shown and ends it. */
    private class OAuthSignIn(private val host: DefaultAuthActivity, private val service: VkOAuthService) : OAuthErrorHandler {
        fun byCode(code: String) = run(AuthHelper.authorize(host, VkAuthState.byOAuthCode(service, code), VkAuthMetaInfo.EMPTY))

        fun run(auth: Observable<AuthResult>) {
            // Any error, whatever its cause, shows only the common error text and then goes
            // through onError, which closes the host.
            auth.subscribe({ result -> AuthLib.notifyCallbacks { it.onAuth(result) } }, { onError(host.getString(R.string.vk_common_error)) })
        }

        override fun onError(message: String) {
            Toast.makeText(host, message, Toast.LENGTH_LONG).show()
            // Finishing the host ends the whole sign-in, so an error is final.
            host.finish()
        }
    }
}
