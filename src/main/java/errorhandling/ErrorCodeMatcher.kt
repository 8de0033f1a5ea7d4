package errorhandling

import com.vk.api.sdk.exceptions.VKApiExecutionException
import errorview.ErrorContext
import java.io.IOException

/**
 * Takes the failures of a call that its screen answers in its own way: no connection
 * ([onNetworkError]) and a session with no access any more, VK's error 5 ([onAccessDenied]).
 */
class ErrorCodeMatcher(
    private val onNetworkError: ((Throwable) -> Unit)? = null,
    private val onAccessDenied: ((Throwable) -> Unit)? = null,
) : ErrorContext {

    override fun handle(error: Throwable): Boolean {
        val action = when {
            error is IOException -> onNetworkError
            error is VKApiExecutionException && error.code == 5 -> onAccessDenied
            else -> null
        }
        action?.invoke(error)
        return action != null
    }

    /** Told when the server asks for the user's login again. */
    fun interface LoginRequiredListener {
        fun onLoginRequired(event: id.ErrorScreen.Event)
    }
}
