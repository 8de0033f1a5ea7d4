/*
 * An action that shows a progress bottom sheet, then requests phone validation for the presenter's
 * sid. On success it dismisses the sheet and routes to verification with a phone screen built from
 * the mask and the returned sid. On a common error it dismisses the sheet and hands the error a
 * retry handler. The subscription is disposed when the presenter is destroyed, and cancelling the
 * progress sheet finishes the activity.
 */
package com.vk.auth.oauth.ui

import app.core.SuperappUtils
import com.vk.auth.AuthValidationHelper
import com.vk.auth.ValidatePhoneHelper
import com.vk.auth.screendata.VerificationScreenData
import com.vk.superapp.api.dto.auth.VkAuthValidatePhoneResult
import com.vk.superapp.browser.ui.router.StackSuperrappUiRouter
import com.vk.superapp.core.ui.SuperappBottomSheet
import errors.CommonError

class PhoneConfirmationModalOpenPhoneValidation(
    private val presenter: PhoneConfirmationPresenter
) : () -> Unit {

    override fun invoke() {
        // The cast expects the stack router. Any other router type throws a ClassCastException
        // here.
        val router = SuperappUtils.superappUiRouter as StackSuperrappUiRouter
        val config = router.createProgressView(presenter.activity, true)
        val bottomSheet = SuperappBottomSheet(config, 150L)
        config.setOnCancelListener {
            presenter.activity.finish()
        }
        presenter.bottomSheet = bottomSheet
        bottomSheet.show()
        val request = AuthValidationHelper.validatePhoneWithDefaults(
            ValidatePhoneHelper.ValidationInfo(
                presenter.sid
            )
        )
        presenter.disposeOnDestroy(presenter.subscribeWithCommonError(presenter.withProgress(request), { result: VkAuthValidatePhoneResult ->
            presenter.bottomSheet?.dismiss()
            val verificationData = VerificationScreenData.Phone("", presenter.phoneMask, result.sid, result, false)
            AuthValidationHelper.routeVerificationPayload(
                presenter.signUpRouter(),
                verificationScreenData = verificationData
            )
        }, { error: CommonError ->
            presenter.bottomSheet?.dismiss()
            error.handle(PhoneConfirmationRetry(presenter, error.error))
        }, null))
    }
}
