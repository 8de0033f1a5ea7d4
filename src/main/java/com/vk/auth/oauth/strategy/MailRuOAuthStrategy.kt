/*
 * Handles the Mail.ru sign-in: startAuth opens the OAUTH_MAIL funnel and lets the OAuth manager
 * finish the activity. The result comes back through handleActivityResult, which hands it to the
 * Mail.ru SDK with an inner callback. That callback sends the code to onCodeReceived, or reports a
 * generic error.
 */
package com.vk.auth.oauth.strategy

import android.content.Intent
import android.os.Bundle
import com.vk.auth.DefaultAuthActivity
import com.vk.auth.oauth.VkOAuthManager
import com.vk.registration.funnels.RegistrationFunnelsContext
import com.vk.stat.sak.scheme.SchemeStatSak
import com.vk.auth.main.VkClientAuthLib
import com.vk.auth.oauth.OAuthErrorHandler
import games.my.cloud.R
import ru.mail.auth.sdk.MailRuAuthSdk
import ru.mail.auth.sdk.MailRuCallback

abstract class MailRuOAuthStrategy(
    protected val oauthManager: VkOAuthManager
) : OAuthStrategy {

    private val funnel = RegistrationFunnelsContext(SchemeStatSak.EventScreen.OAUTH_MAIL)

    /**
     * Any exception thrown by the SDK while parsing the result is swallowed and reported as false,
     * meaning the result was not handled.
     */
    override fun handleActivityResult(requestCode: Int, resultCode: Int, data: Intent?) = runCatching {
        MailRuAuthSdk.getInstance().handleActivityResult(requestCode, resultCode, data, MailRuResultCallback())
    }.getOrElse { false }

    override fun startAuth(activity: DefaultAuthActivity, data: Bundle?) {
        funnel.startFunnel()
        oauthManager.finishAuth(activity)
    }

    /** The Mail.ru sign-in's answer: its code goes to the concrete strategy. */
    inner class MailRuResultCallback : MailRuCallback {
        /**
         * No uuid comes with the Mail.ru code, so null is passed.
         */
        override fun onResult(authCode: String) = onCodeReceived(authCode, null)

        /**
         * The integer error code is ignored and the generic message is always shown; the cast
         * needs the concrete subclass to implement OAuthErrorHandler.
         */
        override fun onError(error: Int) =
            (this@MailRuOAuthStrategy as OAuthErrorHandler).onError(VkClientAuthLib.getAppContext().getString(R.string.vk_common_error))
    }
}
