package errorcodes

import errorview.ErrorContext
import id.ErrorScreen.InputArgs

/** A screen's handlers of the API error codes its inputs show; each says whether it showed the error. */
class ErrorCodeMatcher(
    val code15Handler: ((InputArgs) -> Boolean)? = null,
    val code100Handler: ((InputArgs) -> Boolean)? = null,
    val code104Handler: ((InputArgs) -> Boolean)? = null,
    val code106Handler: ((InputArgs) -> Boolean)? = null,
    val code1000Handler: ((InputArgs) -> Boolean)? = null,
    val code1004Handler: ((InputArgs) -> Boolean)? = null,
    val code1110Handler: ((InputArgs) -> Boolean)? = null,
    val authCheckHandler: ((InputArgs) -> Boolean)? = null,
) : ErrorContext {
    /** The codes are matched by InputErrorHandler; a plain failure is left to the screen. */
    override fun handle(error: Throwable): Boolean = false

    companion object {
        fun handle(handler: ((InputArgs) -> Boolean)?, args: InputArgs): Boolean = handler?.invoke(args) ?: false
    }
}
