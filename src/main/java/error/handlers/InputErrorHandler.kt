/*
 * Tries to route the failure to an input handler keyed by its error code or OAuth error. When
 * there is no context or no registered handler accepts it, the decision passes to the alert
 * handler it was built with, which shows an alert instead.
 */
package error.handlers

import com.vk.api.sdk.exceptions.ApiErrorViewType
import errorhandling.ErrorCodeMatcher
import errors.ErrorHandlerPool
import errors.ErrorItem
import errorview.ErrorContext
import errorview.ErrorViewDelegate
import failures.ApiErrorFailure
import failures.ApiFailure
import failures.OAuthFailure
import id.ErrorScreen.InputArgs

class InputErrorHandler(
    failure: ApiFailure,
    nextHandler: AlertErrorHandler,
    val fallbackLogin: String
) : ErrorHandlerPool(failure) {
    val nextHandler: ErrorHandlerPool = nextHandler

    override fun resolveViewType(
        viewDelegate: ErrorViewDelegate,
        errorContext: ErrorContext?
    ): ApiErrorViewType {
        // Without an error context no matching is attempted and the alert handler decides.
        if (errorContext != null) {
            val failure = pool as ApiFailure
            // The text for InputArgs comes from the message, the description or fallbackLogin,
            // depending on the failure type.
            val args = when (failure) {
                is ApiErrorFailure -> InputArgs(failure.message, failure)
                is OAuthFailure -> InputArgs(failure.description, failure)
                else -> InputArgs(fallbackLogin, failure)
            }
            // A non-null context must be an ErrorCodeMatcher; any other type throws here.
            val matcher = errorContext as ErrorCodeMatcher
            val argsFailure = args.failure
            // Pick the handler registered for the failure's error code
            val handled = when (argsFailure) {
                is ApiErrorFailure -> when (argsFailure.code) {
                    // Only the seven listed codes have handlers; any other ApiErrorFailure code
                    // counts as not handled. For example, code 104 goes to code104Handler, and if
                    // that handler returns false the alert handler takes over.
                    15 -> ErrorCodeMatcher.handle(matcher.code15Handler, args)
                    100 -> ErrorCodeMatcher.handle(matcher.code100Handler, args)
                    104 -> ErrorCodeMatcher.handle(matcher.code104Handler, args)
                    106 -> ErrorCodeMatcher.handle(matcher.code106Handler, args)
                    1000 -> ErrorCodeMatcher.handle(matcher.code1000Handler, args)
                    1004 -> ErrorCodeMatcher.handle(matcher.code1004Handler, args)
                    1110 -> ErrorCodeMatcher.handle(matcher.code1110Handler, args)
                    else -> false
                }
                is OAuthFailure -> when (argsFailure.error) {
                    "need_authcheck", "invalid_client" -> ErrorCodeMatcher.handle(matcher.authCheckHandler, args)
                    else -> false
                }
                else -> false
            }
            // A handler that reports true makes the view type INPUT, and nothing else is shown
            // here.
            if (handled) {
                return ApiErrorViewType.INPUT
            }
        }
        // Every unhandled path ends in the alert handler, which always yields ALERT.
        return nextHandler.resolveViewType(viewDelegate, errorContext)
    }

    override fun createItem(): ErrorItem = throw AbstractMethodError()
}
