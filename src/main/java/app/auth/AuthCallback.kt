/*
 * Reports an authentication outcome through onError, whose throwable may be null, or onSuccess;
 * EMPTY_CALLBACK ignores both.
 */
package app.auth

import com.vk.auth.api.models.AuthResult

interface AuthCallback {
    fun onError(throwable: Throwable?)
    fun onSuccess(authResult: AuthResult)

    object Defaults {
        val EMPTY_CALLBACK: AuthCallback = object : AuthCallback {
            override fun onError(throwable: Throwable?) = Unit
            override fun onSuccess(authResult: AuthResult) = Unit
        }
    }
}
