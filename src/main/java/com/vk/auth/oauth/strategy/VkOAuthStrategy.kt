/*
 * Handles the result of the external VK sign-in and splits a success into two paths. When the
 * result carries oauth data it goes to handleSuccess. Otherwise its user fields are packed into a
 * SilentAuthInfo and passed to handleSilentAuth. Both handlers are left to subclasses. Unlike the
 * other strategies, this one opens no funnel and ignores auth codes.
 */
package com.vk.auth.oauth.strategy

import android.content.Context
import android.content.Intent
import android.os.Bundle
import lifecycle.ActivityDisposer
import com.vk.auth.DefaultAuthActivity
import com.vk.auth.oauth.OAuthErrorHandler
import com.vk.auth.oauth.VkOAuthManager
import com.vk.auth.oauth.vk.VkExternalOauthManager
import com.vk.auth.oauth.vk.VkExternalOauthResult
import com.vk.silentauth.SilentAuthInfo
import games.my.cloud.R

abstract class VkOAuthStrategy(
    protected val oauthManager: VkOAuthManager,
    private val context: Context
) : OAuthStrategy {

    override fun handleActivityResult(requestCode: Int, resultCode: Int, data: Intent?) = runCatching {
        val result = VkExternalOauthManager.onActivityResult(requestCode, resultCode, data)
        when (result) {
            is VkExternalOauthResult.Success -> {
                // The presence of oauth decides the path: non-null goes to handleSuccess, null
                // builds silent-auth info.
                result.oauth?.let {
                    handleSuccess(result)
                } ?: run {
                    // The arguments are positional, so their order must match the SilentAuthInfo
                    // constructor; the same avatar value fills three slots and the last one is
                    // null.
                    val silentInfo = SilentAuthInfo(
                        result.userId,
                        result.uuid,
                        result.token,
                        result.expireTime,
                        result.firstName,
                        result.avatar,
                        result.avatar,
                        result.avatar,
                        result.lastName,
                        result.phone,
                        null
                    )
                    handleSilentAuth(silentInfo)
                }
            }

            is VkExternalOauthResult.Fail -> {
                // The error callback is supplied by the concrete subclass
                (this as OAuthErrorHandler).onError(context.getString(R.string.vk_common_error))
            }
        }
        // Success and Fail both return true and Invalid returns false; if a handler throws,
        // runCatching turns that into false even after its side effects.
        result != VkExternalOauthResult.Invalid
    }.getOrElse { false }

    /**
     * Left empty because this flow delivers results through handleSuccess and handleSilentAuth,
     * not through codes.
     */
    override fun onCodeReceived(code: String, uuid: String?) {}

    override fun startAuth(activity: DefaultAuthActivity, data: Bundle?) {
        // The bundle passed to startAuth is forwarded unchanged to authVk.
        val disposable = oauthManager.authVk(activity, data, activity::finish)
        ActivityDisposer.attach(activity) { disposable.dispose() }
    }

    abstract fun handleSuccess(result: VkExternalOauthResult.Success)
    abstract fun handleSilentAuth(silentAuthInfo: SilentAuthInfo)
}
