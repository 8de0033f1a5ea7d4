/*
 * Adapts the phone-validation view contract onto the authenticator delegate's SatAuthView, so
 * progress, error display and error-view creation all go through that one view.
 */
package com.vk.auth.satauth

import autherror.AuthErrorMapper
import com.vk.auth.delegates.validatephone.ValidatePhoneView
import errorview.ErrorViewDelegate

class ValidatePhoneViewDelegate(
    private val authenticator: VkSatAuthenticatorDelegate
) : ValidatePhoneView {

    override fun onPhoneValidationError(result: AuthErrorMapper.MappedError) = showError(result)

    override fun showProgress(loading: Boolean) {
        authenticator.view.setLoading(loading)
    }

    override fun showError(result: AuthErrorMapper.MappedError) {
        // Silent errors are dropped; the rest show as a toast when showAsToast is set, otherwise
        // as an alert with a null code.
        if (!result.isSilent) {
            if (result.showAsToast) showInfoMessage(result.message)
            else showErrorAlert(result.message)
        }
    }

    override fun createCommonErrorDelegate(): ErrorViewDelegate = authenticator.view.createErrorViewDelegate()

    fun showErrorAlert(message: String) = authenticator.view.showErrorMessage(null, message)

    fun showInfoMessage(message: String) = authenticator.view.showMessage(message)

}
