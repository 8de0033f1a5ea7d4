/*
 * Resolves every failure to SKIP without showing anything.
 */
package error.handlers

import com.vk.api.sdk.exceptions.ApiErrorViewType
import errors.ErrorHandlerPool
import errors.ErrorItem
import errorview.ErrorContext
import errorview.ErrorViewDelegate
import failures.ApiFailure

class SkipErrorHandler(failure: ApiFailure) : ErrorHandlerPool(failure) {
    /**
     * The delegate and context are ignored.
     */
    override fun resolveViewType(
        viewDelegate: ErrorViewDelegate,
        errorContext: ErrorContext?
    ): ApiErrorViewType = ApiErrorViewType.SKIP

    override fun createItem(): ErrorItem = throw AbstractMethodError()
}
