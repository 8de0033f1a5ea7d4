package com.vk.auth.main

import android.content.Context
import com.vk.auth.internal.AuthLibBridge
import com.vk.superapp.core.utils.VKCLogger

/** The auth library as the host app sets it up. */
object VkClientAuthLib {

    fun setConfig(config: VkClientAuthLibConfig) {
        AuthLibBridge.config = config
    }

    fun getAppContext(): Context = AuthLibBridge.config.context

    /** The signed-in user's profile; the host app keeps none here, so screens load it. */
    fun getCurrentProfile(): users.UserProfile? = null

    /** The user of [accessToken] was deactivated. */
    fun onUserDeactivated(context: Context, accessToken: String) {
        VKCLogger.log("VK user deactivated (${context.packageName})")
    }
}
