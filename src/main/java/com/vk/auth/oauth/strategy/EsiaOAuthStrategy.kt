/*
 * Runs the ESIA sign-in and turns its activity result into either a dispatched auth code or an
 * error message. Both start methods open the same registration funnel, launch the flow through the
 * OAuth manager and tie the returned disposable to the host activity through ActivityDisposer.
 * handleActivityResult decodes the result with VkEsiaOauthManager and moves that funnel on: to its
 * end on success, or back to its start on failure.
 */
package com.vk.auth.oauth.strategy

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import lifecycle.ActivityDisposer
import com.vk.auth.DefaultAuthActivity
import com.vk.auth.oauth.VkOAuthManager
import com.vk.auth.oauth.esia.VkEsiaAuthResult
import com.vk.auth.oauth.esia.VkEsiaOauthManager
import com.vk.registration.funnels.RegistrationFunnel
import com.vk.registration.funnels.RegistrationFunnelsContext
import com.vk.stat.sak.scheme.SchemeStatSak
import com.vk.superapp.core.utils.VKCLogger
import games.my.cloud.R

abstract class EsiaOAuthStrategy(
    protected val oauthManager: VkOAuthManager,
    private val context: Context
) : AuthStrategy {

    /**
     * One funnel per strategy instance for the OAUTH_ESIA screen, shared by the start methods and
     * the result handler.
     */
    private val funnel = RegistrationFunnelsContext(SchemeStatSak.EventScreen.OAUTH_ESIA)

    override fun handleActivityResult(requestCode: Int, resultCode: Int, data: Intent?): Boolean {
        val result = VkEsiaOauthManager.onActivityResult(requestCode, resultCode, data)
        VKCLogger.log("Esia result: $result")
        if (result is VkEsiaAuthResult.Success) {
            RegistrationFunnel.onSuccess()
            funnel.registrationEndTransition()
            dispatchCode(result.authCode)
        } else if (result is VkEsiaAuthResult.Fail) {
            funnel.registrationStartTransition()
            onError(context.getString(R.string.vk_common_error))
        }
        // True for Success, Fail and any other non-Invalid result, so a failure still counts as
        // handled; only Invalid gives false.
        return result != VkEsiaAuthResult.Invalid
    }

    override fun startAuth(activity: DefaultAuthActivity, data: Bundle?) {
        funnel.startFunnel()
        val disposable = oauthManager.authEsia(activity, activity::finish)
        ActivityDisposer.attach(activity) { disposable.dispose() }
    }

    override fun startAuthFromFragment(fragment: Fragment) {
        funnel.startFunnel()
        // Here the close callback forces the ESIA flow shut on the fragment, whereas startAuth
        // finishes the whole activity.
        val disposable = oauthManager.authEsiaFromFragment(fragment) {
            VkEsiaOauthManager.forceOauthClosure(fragment)
        }
        // If the fragment has no activity at this point, the disposable is not attached to any
        // disposer.
        fragment.activity?.let {
            ActivityDisposer.attach(it, disposable::dispose)
        }
    }
}
