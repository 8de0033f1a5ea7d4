package com.vk.auth.ui.checkaccess

import com.vk.auth.main.AuthLibListener

/**
 * Passed to AuthLib.unregisterListener. It tells the listener it gets that the password check
 * closed.
 */
internal object LibDestroyCallback : (AuthLibListener) -> Unit {

    override fun invoke(it: AuthLibListener) {
        it.onPasswordCheckClosed()
    }
}
