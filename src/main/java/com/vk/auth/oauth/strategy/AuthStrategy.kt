package com.vk.auth.oauth.strategy

import androidx.fragment.app.Fragment
import com.vk.auth.oauth.OAuthErrorHandler

/** A sign-in through an outside service that can also start from a screen and hands on a bare auth code. */
interface AuthStrategy : OAuthStrategy, OAuthErrorHandler {
    fun startAuthFromFragment(fragment: Fragment)

    /** The service gave the auth [code]. */
    fun dispatchCode(code: String)
}
