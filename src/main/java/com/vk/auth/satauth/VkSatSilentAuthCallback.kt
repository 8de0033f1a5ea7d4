/*
 * Bridges silent-auth events to the SAT view and the router callback. Observable work gets the
 * view's progress transform, and errors go through CommonApiError.handle to a toast or an alert.
 * Success and cancel are forwarded to RouterCallback.
 */
package com.vk.auth.satauth

import androidx.fragment.app.FragmentActivity
import com.vk.auth.commonerror.error.common.CommonApiError
import com.vk.auth.api.models.AuthResult
import com.vk.auth.ui.fastlogin.VkSilentAuthHandler
import io.reactivex.rxjava3.core.Observable
import java.io.IOException

class VkSatSilentAuthCallback(
    private val view: SatAuthView,
    private val delegateCallback: VkSatAuthenticatorDelegate.RouterCallback
) : VkSilentAuthHandler.Callback() {

    /**
     * Lets only the first onAuthSuccess reach the router, so repeated success events do not open
     * the continue screen twice.
     */
    private var completed = false

    override fun <T> wrapObservable(
        context: FragmentActivity,
        observable: Observable<T>
    ): Observable<T> {
        return view.applyObservableTransform(observable)
    }

    override fun onCancel() {
        delegateCallback.onError(null)
    }

    override fun onNetworkError(
        error: IOException,
        errorMessage: String,
        commonError: CommonApiError
    ) {
        commonError.handle {
            view.showMessage(errorMessage)
        }
    }

    override fun onServerError(
        errorMessage: String,
        commonError: CommonApiError,
        code: Int
    ) {
        commonError.handle {
            // Passes the server code on, so showErrorMessage uses it as the alert title resource
            // instead of the generic auth error.
            view.showErrorMessage(code, errorMessage)
        }
    }

    override fun onCommonError(error: Throwable, errorMessage: String, commonError: CommonApiError) {
        commonError.handle {
            view.showMessage(errorMessage)
        }
    }

    override fun onAuthSuccess(authResult: AuthResult) {
        if (!completed) {
            completed = true
            delegateCallback.onSuccess(authResult)
        }
    }

}
