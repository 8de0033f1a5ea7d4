package com.vk.auth.init.loginpass

import com.vk.auth.base.AuthView
import com.vk.auth.oauth.VkOAuthService
import com.vk.registration.funnels.TrackingElement

/** The login-and-password screen as its presenter drives it (the misnamed view contract). */
interface CopyrightItem : AuthView {
    fun setOAuthServices(services: List<VkOAuthService>)

    fun setOAuthVisible(visible: Boolean)

    fun setFormBlocked(blocked: Boolean)

    fun setLoginButtonBlocked(blocked: Boolean)

    fun showIncorrectLogin()

    fun setCredentials(login: String, password: String?)

    fun showSmartLockDialog(positiveClickListener: () -> Unit, negativeClickListener: () -> Unit)

    fun showKeyboard()

    /** The fields the funnel reads, with their current text. */
    val trackingFields: List<Pair<TrackingElement.Registration, () -> String>>
}
