package com.vk.auth.main

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.vk.auth.DefaultAuthActivity
import com.vk.auth.init.loginpass.EnterLoginPasswordFragment
import com.vk.silentauth.client.SilentAuthClient
import com.vk.auth.internal.AuthLibBridge
import com.vk.superapp.core.utils.VKCLogger

/** The auth library as the host app sets it up. */
object VkClientAuthLib {

    fun setConfig(config: VkClientAuthLibConfig) {
        AuthLibBridge.config = config
    }

    fun getAppContext(): Context = AuthLibBridge.config.context

    fun getLegalInfo() = AuthLibBridge.config.legalInfo

    /** Where the other VK apps' silent-auth accounts are read from; none unless the host sets one. */
    @JvmStatic
    fun getSilentAuthClient(): SilentAuthClient? = AuthLibBridge.config.silentAuthClient

    /** Opens VK sign-in anew over [context]: the auth screens opened before are closed, the login screen shows with [args]. */
    fun killPreviousAuth(context: Context, args: Bundle?) {
        val intent = DefaultAuthActivity.intent(context, EnterLoginPasswordFragment::class.java, args)
        context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK))
    }

    /** The signed-in user's profile; the host app keeps none here, so screens load it. */
    fun getCurrentProfile(): users.UserProfile? = null

    /** The user of [accessToken] was deactivated. */
    fun onUserDeactivated(context: Context, accessToken: String) {
        VKCLogger.log("VK user deactivated (${context.packageName})")
    }
}
