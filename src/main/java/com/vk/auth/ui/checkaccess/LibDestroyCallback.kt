/*
 * Tells the given AuthCallback that the password check has closed.
 */
package com.vk.auth.ui.checkaccess

import com.vk.auth.main.AuthCallback

internal object LibDestroyCallback : (AuthCallback) -> Unit {

    override fun invoke(it: AuthCallback) {
        it.onPasswordCheckClosed()
    }
}
