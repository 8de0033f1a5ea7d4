package com.vk.auth.oauth

import android.content.ActivityNotFoundException
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import com.vk.auth.oauth.vk.VkExternalOauthManager
import io.reactivex.rxjava3.disposables.Disposable

/** Starts the outside services' sign-ins. */
class VkOAuthManager {

    /** Signs in with [service] from a screen of the library. */
    fun startOAuth(service: VkOAuthService, context: android.content.Context, args: Bundle?) =
        OAuthRouter(context).openOAuthService(service, com.vk.auth.main.VkAuthMetaInfo.EMPTY, args)

    /** Through the installed VK app; without one [onFinish] ends the flow. */
    fun authVk(activity: FragmentActivity, data: Bundle?, onFinish: () -> Unit): Disposable {
        try {
            VkExternalOauthManager.startAuth(activity, data)
        } catch (e: ActivityNotFoundException) {
            onFinish()
        }
        return Disposable.empty()
    }
}
