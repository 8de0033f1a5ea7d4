package com.vk.auth.fullscreenpassword

/** What the full-screen password screen asks of its presenter. */
interface FullscreenPasswordPresenterContract {
    /** A password is typed: continue may be pressed. */
    fun isContinueEnabled(): Boolean

    fun setPassword(value: String)

    fun onVerifyByPhoneClick()

    fun onForgotPasswordClick()

    /** Continue: signs in with the password. */
    fun onButtonClick()
}
