package com.vk.auth.base

import com.vk.auth.main.VkAuthMetaInfo
import com.vk.superapp.api.exceptions.AuthException
import com.vk.superapp.api.states.VkAuthState
import errors.ErrorHandlers

/**
 * A screen that signs in with a password: a wrong password (the OAuth call's "invalid_client")
 * goes to [onWrongPassword], other failures to [errorHandlers] and then the screen.
 */
abstract class BasePasswordAuthPresenter<V : AuthView> : BaseAuthPresenter<V>() {

    /** The password typed is wrong. */
    abstract fun onWrongPassword()

    fun authorizeWithPassword(authState: VkAuthState, observer: BasePasswordPresenterAuthObserver, metaInfo: VkAuthMetaInfo, errorHandlers: ErrorHandlers?) =
        authorize(authState, metaInfo) { error -> if (errorHandlers?.handle(error) != true) observer.onError(error) }

    /** What a password sign-in's failure does. */
    open inner class BasePasswordPresenterAuthObserver {
        open fun onError(error: Throwable) {
            if (error is AuthException.IncorrectLoginDataException) onWrongPassword()
            else showError(error)
        }
    }
}
