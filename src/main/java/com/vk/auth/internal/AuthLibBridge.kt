package com.vk.auth.internal

import com.vk.auth.main.VkClientAuthLibConfig

/** The auth library's settings as VkClientAuthLib.setConfig gave them. */
object AuthLibBridge {
    lateinit var config: VkClientAuthLibConfig

    /** Where a tap on an outside service's button goes. */
    val oauthManager get() = com.vk.auth.oauth.VkOAuthManager()

    /** What the auth screens ask of the library. */
    fun getAuthModel() = com.vk.auth.main.AuthLib.authModel()

    /** The host activity of the auth screens. */
    fun authActivityClass(): Class<out android.app.Activity> = com.vk.auth.DefaultAuthActivity::class.java

    fun getAuthActivityClass() = authActivityClass()

    fun oAuthRouter() = com.vk.auth.oauth.OAuthRouter(config.context)
}
