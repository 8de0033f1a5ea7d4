package errors

import errorview.ErrorContext

/** A call's own error handling: [errorListener] takes the failures it knows before the common ones. */
class CommonErrorConfig(private val errorListener: ErrorContext? = null) : ErrorContext {
    override fun handle(error: Throwable): Boolean = errorListener?.handle(error) ?: false
}
