/*
 * Shows an alert for the failure held in pool and reports ALERT as the view type. The text passed
 * along depends on the kind of failure.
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
import id.ErrorScreen.AlertArgs

class AlertErrorHandler(
    failure: ApiFailure,
    val login: String,
    val defaultLogin: String
) : ErrorHandlerPool(failure) {
    override fun resolveViewType(
        viewDelegate: ErrorViewDelegate,
        errorContext: ErrorContext?
    ): ApiErrorViewType {
        // The ApiFailure given to the constructor is read back from pool. ApiErrorFailure
        // contributes its message, OAuthFailure its description, and any other failure gets
        // defaultLogin in that slot.
        val failure = pool as ApiFailure
        val login = login
        viewDelegate.showAlert(
            when (failure) {
                is ApiErrorFailure -> AlertArgs(failure, failure.message, login)
                is OAuthFailure -> AlertArgs(failure, failure.description, login)
                else -> AlertArgs(failure, defaultLogin, login)
            }
        )
        // ALERT is returned for every failure, once showAlert has been called.
        return ApiErrorViewType.ALERT
    }

    override fun createItem(): ErrorItem = throw AbstractMethodError()
}
