package com.vk.auth.oauth

import android.content.ActivityNotFoundException
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import com.vk.auth.oauth.vk.VkExternalOauthManager
import io.reactivex.rxjava3.disposables.Disposable

/** Starts the outside services' sign-ins. */
class VkOAuthManager {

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
