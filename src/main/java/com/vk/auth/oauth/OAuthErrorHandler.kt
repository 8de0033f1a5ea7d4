package com.vk.auth.oauth

/** Shows that a sign-in through an outside service failed. */
interface OAuthErrorHandler {
    fun onError(message: String)
}
