/*
 * Shows a fullscreen error view for the failure held in pool and reports FULLSCREEN as the view
 * type, picking the text by failure kind.
 */
package error.handlers

import com.vk.api.sdk.exceptions.ApiErrorViewType
import errors.ErrorHandlerPool
import errors.ErrorItem
import errorview.ErrorContext
import errorview.ErrorViewDelegate
import failures.ApiErrorFailure
import failures.ApiFailure
import failures.OAuthFailure
import id.ErrorScreen.FullscreenArgs

class FullscreenErrorHandler(
    failure: ApiFailure,
    val login: String,
    val defaultLogin: String
) : ErrorHandlerPool(failure) {
    override fun resolveViewType(
        viewDelegate: ErrorViewDelegate,
        errorContext: ErrorContext?
    ): ApiErrorViewType {
        // The failure from the constructor is read back from pool. Message, description or
        // defaultLogin fills the text slot, matching ApiErrorFailure, OAuthFailure or anything
        // else.
        val failure = pool as ApiFailure
        val login = login
        viewDelegate.showFullscreen(
            when (failure) {
                is ApiErrorFailure -> FullscreenArgs(failure, failure.message, login)
                is OAuthFailure -> FullscreenArgs(failure, failure.description, login)
                else -> FullscreenArgs(failure, defaultLogin, login)
            }
        )
        // FULLSCREEN is returned unconditionally after the view is shown.
        return ApiErrorViewType.FULLSCREEN
    }

    override fun createItem(): ErrorItem = throw AbstractMethodError()
}
