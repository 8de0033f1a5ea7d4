package errors

import com.vk.api.sdk.exceptions.VKApiExecutionException
import com.vk.superapp.api.exceptions.AuthException
import errorhandling.ErrorCodeMatcher
import id.ErrorScreen
import java.io.IOException

/**
 * Who answers a call's failure before its screen does: no connection ([onNetworkError]), a
 * session the server no longer has (VK's error 5, [loginRequired]), too many requests (error 9,
 * [onFlood]), a wrong password at sign-in ([wrongPassword]),
 * any other VK error ([onApiError], true when it took it).
 */
class ErrorHandlers(
    private val onNetworkError: ((Throwable) -> Unit)?,
    private val loginRequired: ErrorCodeMatcher.LoginRequiredListener?,
    private val onFlood: ((Throwable) -> Unit)?,
    private val onApiError: ((VKApiExecutionException) -> Boolean)?,
    private val wrongPassword: WrongPasswordListener? = null,
) {
    fun interface WrongPasswordListener {
        fun onWrongPassword(error: ErrorScreen.ErrorInfo)
    }

    /** True when one of them took [error]. */
    fun handle(error: Throwable): Boolean {
        val handler: ((Throwable) -> Unit)? = when {
            error is IOException -> onNetworkError
            wrongPassword != null && error is AuthException.IncorrectLoginDataException ->
                { e -> wrongPassword.onWrongPassword(ErrorScreen.ErrorInfo(e)) }
            error !is VKApiExecutionException -> null
            error.code == 5 -> loginRequired?.let { listener -> { listener.onLoginRequired(ErrorScreen.Event(error)) } }
            error.code == 9 -> onFlood
            else -> return onApiError?.invoke(error) ?: false
        }
        handler?.invoke(error)
        return handler != null
    }
}
