package com.vk.auth.fullscreenpassword

import com.vk.auth.base.AuthView

/** The full-screen password screen as its presenter drives it. */
interface FullscreenPasswordView : AuthView {
    /** The account the password is for: [publicLogin], a phone when [isLoginPhone]. */
    fun showLogin(publicLogin: String, isLoginPhone: Boolean)

    /** No account was given: the screen closes. */
    fun close()

    fun showVerifyByPhone()

    fun setPassword(s: String)

    fun hidePasswordError()

    fun showPasswordError()

    fun setContinueBlocked(blocked: Boolean)
}
