package com.vk.auth.verification.sms

import com.vk.auth.ValidatePhoneHelper
import com.vk.auth.main.SilentAuthSource
import com.vk.auth.screendata.VerificationScreenData
import com.vk.auth.verification.base.BaseCheckPresenter
import com.vk.auth.verification.base.OtpCheckCallback
import com.vk.auth.verification.base.VerificationView
import com.vk.superapp.api.internal.ApiRequestWrapper
import com.vk.superapp.api.states.VkAuthState
import id.ErrorScreen
import request.ApiRequestBuilder

/** The check of the code sent by SMS for [data]: a sign-in by phone code, or a sign-up's phone confirmed. */
open class OTPCheckPresenter<V : VerificationView>(val data: VerificationScreenData) : BaseCheckPresenter<V>() {

    /** Failures of the check that are not a wrong code. */
    private val callback = Callback(::showError)

    override fun attachView(view: V) {
        super.attachView(view)
        view.showPhone(data.formattedMask)
    }

    override fun onContinueClick(code: String) {
        if (!isButtonEnabled || code.isEmpty()) return
        if (signUpData.isRegistration) return confirmForSignUp(code)
        authorize(VkAuthState.byPhoneCode(data.sid, code), signUpData.authMetaInfo.copy(silentAuthSource = SilentAuthSource.BY_PHONE), ::onCheckError)
    }

    /** A sign-up's phone: the code confirms it (auth.validatePhoneConfirm), then the profile. */
    private fun confirmForSignUp(code: String) {
        val call = ApiRequestBuilder("auth.validatePhoneConfirm") { it }.addParam("sid", data.sid).addParam("code", code).build()
        call.accessToken = ""
        disposeOnDestroy(withProgress(ApiRequestWrapper.toObservable(call)).subscribe({
            signUpData.sid = data.sid
            signUpData.code = code
            authRouter.showEnterProfile()
        }, ::onCheckError))
    }

    private fun onCheckError(error: Throwable) = OtpCheckCallback(this, callback).onError(ErrorScreen.ErrorInfo(error))

    override fun isResendAvailable() = true

    /** A new code under the same check (auth.validatePhone again). */
    override fun onResendClick() {
        val info = ValidatePhoneHelper.ValidationInfo(data.sid, (data as? VerificationScreenData.Phone)?.mask)
        disposeOnDestroy(withProgress(ValidatePhoneHelper.validatePhoneWithDefaults(info)).subscribe({ view?.showResendSent() }, ::showError))
    }
}
