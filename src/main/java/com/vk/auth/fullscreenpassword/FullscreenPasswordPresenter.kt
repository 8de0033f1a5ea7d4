/*
 * Holds the typed password and the FullscreenPasswordData for the fullscreen password step. On
 * attach it fills the view, and it then handles three actions: continue logs in by login and
 * password, forgot password routes to restore, and verify by phone validates the phone and routes
 * on. A wrong password shows the view's error, both directly and through a CallbackAdapter passed
 * into the login's error handlers.
 */
package com.vk.auth.fullscreenpassword

import com.vk.api.sdk.exceptions.VKApiExecutionException
import com.vk.auth.base.BasePasswordAuthPresenter
import com.vk.auth.ValidatePhoneHelper
import com.vk.auth.init.login.LoginPresenterHelper
import com.vk.auth.main.AuthStatSender
import com.vk.auth.main.RestoreReason
import com.vk.auth.main.SilentAuthSource
import com.vk.auth.main.VkAuthMetaInfo
import com.vk.auth.screendata.VerificationScreenData
import com.vk.registration.funnels.RegistrationFunnelsTracker
import com.vk.stat.sak.scheme.SchemeStatSak
import com.vk.superapp.api.dto.auth.VkAuthValidatePhoneResult
import com.vk.superapp.api.states.VkAuthState

class FullscreenPasswordPresenter(
    private val data: FullscreenPasswordData?
) : BasePasswordAuthPresenter<FullscreenPasswordView>(),
    FullscreenPasswordPresenterContract {
    /**
     * Starts empty, so isContinueEnabled() is false and the continue button stays off until something non-blank is
     * typed.
     */
    private var password: String = ""
    /**
     * Used only on the phone-login branch of onVerifyByPhoneClick.
     */
    private val loginHelper = LoginPresenterHelper(
        appContext,
        authModel,
        this
    )

    /**
     * Null data closes the view, but the rest of the method still runs.
     */
    override fun attachView(view: FullscreenPasswordView) {
        super.attachView(view)
        val data = data
        if (data != null) {
            view.showLogin(data.login, data.phoneLogin)
        } else {
            view.close()
        }
        if (data != null) {
            if (data.phoneVerifiable) {
                view.showVerifyByPhone()
            }
        }
        // The prefilled password goes through the fragment's text watcher into setPassword here,
        // so the final isBlank check below sees it.
        signUpData.password?.let {
            view.setPassword(it)
        }

        (view as? FullscreenPasswordView)?.hidePasswordError()
        (view as? FullscreenPasswordView)?.setContinueBlocked(password.isBlank())
    }

    override val screen: AuthStatSender.Screen get() = AuthStatSender.Screen.UNKNOWN

    override fun isContinueEnabled(): Boolean {
        return password.isNotBlank()
    }

    /**
     * Any edit clears a previous wrong-password error. A blank value such as "  " keeps continue
     * blocked.
     */
    override fun setPassword(value: String) {
        password = value
        (view as? FullscreenPasswordView)?.hidePasswordError()
        (view as? FullscreenPasswordView)?.setContinueBlocked(password.isBlank())
    }

    /**
     * Does nothing without data. The login counts as the phone only when phoneLogin is set;
     * otherwise only the hint is available.
     */
    override fun onVerifyByPhoneClick() {
        val data = data ?: return
        RegistrationFunnelsTracker.trackEvent(SchemeStatSak.TypeRegistrationItem.EventType.SELECT_AUTH_BY_PHONE)
        val phone = if (data.phoneLogin) data.login else null
        val validationInfo = ValidatePhoneHelper.ValidationInfo(data.hint, phone, authModel.getLibverifyInfo().isSupported(), true, true)
        val callbacks = ValidatePhoneHelper.ValidationCallback(onValidatePhoneError = { error: Throwable ->
            if (error is VKApiExecutionException) {
                // no authorization factors are available for this account
                if (error.code == 5 && error.subcode == 1192) {
                    RegistrationFunnelsTracker.trackEvent(SchemeStatSak.TypeRegistrationItem.EventType.ALERT_NO_AVAILABLE_FACTORS)
                }
            }
        })
        // The validation request runs with a progress indicator, its errors go through the common
        // handler, and it is disposed with the presenter. On success, silentAuthSource becomes
        // BY_PHONE.
        disposeOnDestroy(subscribeWithCommonError(withProgress(ValidatePhoneHelper.validatePhone(validationInfo, callbacks), true), { result: VkAuthValidatePhoneResult ->
            signUpData.authMetaInfo = signUpData.authMetaInfo.copy(silentAuthSource = SilentAuthSource.BY_PHONE)
            // A phone login goes to phone validation. Otherwise the verification screen gets the
            // masked phone, for example "*** 12" becomes "··· 12", falling back to the login when
            // there is no mask.
            if (data.phoneLogin) {
                loginHelper.openPhoneValidation(data.login, result, false)
            } else {
                // the masked phone is shown with middle dots instead of asterisks
                val maskedPhone = result.phoneMask?.replace('*', '\u00b7')
                val login = VerificationScreenData.Login(data.login, maskedPhone ?: data.login, result.sid, true, true)
                ValidatePhoneHelper.routeVerificationPayload(authRouter, verificationScreenData = login)
            }
        }, { commonError: errors.CommonError ->
            commonError.handle { showError(commonError.error) }
        }, null))
    }

    override fun onForgotPasswordClick() {
        // The login is null when the data is missing.
        authRouter.restore(RestoreReason.ForgetPassword(data?.login, RegistrationFunnelsTracker.sid))
    }

    /**
     * Missing data means the login is sent as "". CallbackAdapter(this) wraps this presenter as
     * the wrong-password listener, and its onWrongPassword shows the error on this view.
     */
    override fun onButtonClick() {
        val login = data?.login ?: ""
        authorizeWithPassword(
            VkAuthState.byLogin(login, password, RegistrationFunnelsTracker.sid, true),
            BasePasswordPresenterAuthObserver(),
            signUpData.authMetaInfo.copy(silentAuthSource = SilentAuthSource.BY_LOGIN),
            errors.ErrorHandlers(null, null, null, null, CallbackAdapter(this))
        )
    }

    /**
     * Does nothing while no view is attached.
     */
    override fun onWrongPassword() {
        (view as? FullscreenPasswordView)?.showPasswordError()
    }
}
