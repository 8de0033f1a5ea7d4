package com.vk.auth.handlers

import androidx.fragment.app.FragmentActivity
import com.vk.auth.main.AuthLib
import com.vk.auth.main.VkAuthMetaInfo
import com.vk.superapp.api.exceptions.AuthException
import com.vk.superapp.bridges.LogoutReason

/**
 * The sign-in failures a screen does not show itself: a banned user is logged out and a cancelled
 * sign-in just ends; [onFinish] closes the screen.
 */
class AuthExceptionHandler(private val activity: FragmentActivity, private val onFinish: () -> Unit) {

    val callback: () -> Unit = onFinish

    /** True when [throwable] was handled here; [onBanned]/[onCancelled] run first, then [finish]. */
    fun handle(throwable: Throwable, metaInfo: VkAuthMetaInfo, onBanned: () -> Any?, onCancelled: () -> Any?, finish: () -> Unit): Boolean {
        when {
            throwable is AuthException.BannedUserException -> {
                onBanned()
                AuthLib.notifyCallbacks { it.onLogout(LogoutReason.USER_BANNED) }
            }
            throwable is AuthException.ExchangeSilentTokenException && throwable.isCancelled -> onCancelled()
            else -> return false
        }
        finish()
        return true
    }
}
