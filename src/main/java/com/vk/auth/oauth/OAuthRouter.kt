package com.vk.auth.oauth

import android.content.Context
import com.vk.auth.DefaultAuthActivity
import com.vk.auth.init.loginpass.EnterLoginPasswordFragment
import com.vk.auth.main.VkAuthMetaInfo

/**
 * Signs in with an outside service. VK: its own login and password screen (no VK app here to hand
 * the sign-in to).
 */
class OAuthRouter(private val context: Context) {
    fun openOAuthService(service: VkOAuthService, metaInfo: VkAuthMetaInfo, args: android.os.Bundle?) {
        if (service == VkOAuthService.VK) DefaultAuthActivity.start(context, EnterLoginPasswordFragment::class.java, args)
    }
}
