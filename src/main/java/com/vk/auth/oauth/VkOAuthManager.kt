package com.vk.auth.oauth

import android.content.ActivityNotFoundException
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.vk.auth.oauth.esia.VkEsiaOauthManager
import com.vk.auth.oauth.vk.VkExternalOauthManager
import com.vk.oauth.ok.VkOkOauthManager
import io.reactivex.rxjava3.disposables.Disposable
import ru.mail.auth.sdk.MailRuAuthSdk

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

    /** Through the Mail.ru sign-in, which answers the activity. */
    fun finishAuth(activity: FragmentActivity) = MailRuAuthSdk.getInstance().startLogin(activity)

    /** Through the OK app; without one [onFinish] ends the flow. */
    fun authOk(activity: FragmentActivity, onFinish: () -> Unit): Disposable =
        startOr(onFinish) { VkOkOauthManager.startOAuthCodeFlow(activity) }

    /** Through Gosuslugi; when it can't open, [onFinish] ends the flow. */
    fun authEsia(activity: FragmentActivity, onFinish: () -> Unit): Disposable =
        startOr(onFinish) { VkEsiaOauthManager.startAuth(activity) }

    fun authEsiaFromFragment(fragment: Fragment, onFinish: () -> Unit): Disposable =
        startOr(onFinish) { VkEsiaOauthManager.startAuth(fragment) }

    private fun startOr(onFinish: () -> Unit, start: () -> Unit): Disposable {
        try {
            start()
        } catch (e: ActivityNotFoundException) {
            onFinish()
        }
        return Disposable.empty()
    }
}
