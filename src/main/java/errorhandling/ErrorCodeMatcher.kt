package errorhandling

import com.vk.api.sdk.exceptions.VKApiExecutionException
import errorview.ErrorContext
import id.ErrorScreen.InputArgs
import java.io.IOException

/**
 * Takes the failures of a call that its screen answers in its own way: no connection
 * ([onNetworkError]) and a session with no access any more, VK's error 5 ([onAccessDenied]).
 * The code handlers take the API errors an input shows (InputErrorHandler); each says whether it showed it.
 */
class ErrorCodeMatcher(
    private val onNetworkError: ((Throwable) -> Unit)? = null,
    private val onAccessDenied: ((Throwable) -> Unit)? = null,
    val code15Handler: ((InputArgs) -> Boolean)? = null,
    val code100Handler: ((InputArgs) -> Boolean)? = null,
    val code104Handler: ((InputArgs) -> Boolean)? = null,
    val code106Handler: ((InputArgs) -> Boolean)? = null,
    val code1000Handler: ((InputArgs) -> Boolean)? = null,
    val code1004Handler: ((InputArgs) -> Boolean)? = null,
    val code1110Handler: ((InputArgs) -> Boolean)? = null,
    val authCheckHandler: ((InputArgs) -> Boolean)? = null,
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

    companion object {
        fun handle(handler: ((InputArgs) -> Boolean)?, args: InputArgs): Boolean = handler?.invoke(args) ?: false
    }
}
