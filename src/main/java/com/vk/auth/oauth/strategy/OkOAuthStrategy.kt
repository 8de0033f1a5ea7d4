/*
 * Handles the OK sign-in. startAuth opens the OAUTH_OK funnel, launches authOk and disposes the
 * returned subscription through ActivityDisposer bound to the activity. The result is decoded by
 * VkOkOauthManager, which calls back into the inner callback. The callback routes the code to
 * onCodeReceived and an error to the subclass's OAuthErrorHandler.
 */
package com.vk.auth.oauth.strategy

import android.content.Context
import android.content.Intent
import android.os.Bundle
import lifecycle.ActivityDisposer
import com.vk.auth.DefaultAuthActivity
import com.vk.auth.oauth.VkOAuthManager
import com.vk.auth.oauth.OAuthErrorHandler
import com.vk.oauth.ok.VkOkOauthManager
import games.my.cloud.R
import com.vk.registration.funnels.RegistrationFunnelsContext
import com.vk.stat.sak.scheme.SchemeStatSak

@Suppress("deprecation")
abstract class OkOAuthStrategy(
    protected val oauthManager: VkOAuthManager,
    private val context: Context
) : OAuthStrategy {

    private val funnel = RegistrationFunnelsContext(SchemeStatSak.EventScreen.OAUTH_OK)

    /**
     * An exception thrown while decoding the result yields false instead of propagating.
     */
    override fun handleActivityResult(requestCode: Int, resultCode: Int, data: Intent?) = runCatching {
        VkOkOauthManager.onOAuthCodeFlowResult(requestCode, resultCode, data, OkResultCallback())
    }.getOrElse { false }

    override fun startAuth(activity: DefaultAuthActivity, data: Bundle?) {
        funnel.startFunnel()
        // The activity's finish is the callback given to authOk.
        val disposable = oauthManager.authOk(activity, activity::finish)
        ActivityDisposer.attach(activity) { disposable.dispose() }
    }

    /** OK's answer: its code goes to the concrete strategy. */
    inner class OkResultCallback : VkOkOauthManager.Callback {
        /**
         * uuid is null because the OK callback supplies only a code.
         */
        override fun onSuccess(code: String) = onCodeReceived(code, null)

        /**
         * OK's own error text is shown when present; a null error falls back to the generic
         * string. The cast requires the subclass to implement OAuthErrorHandler.
         */
        override fun onError(error: String?) =
            (this@OkOAuthStrategy as OAuthErrorHandler).onError(error ?: context.getString(R.string.vk_common_error))
    }
}
