package com.vk.auth.enterphone

import api.ApiCommandExecutor
import app.auth2.EnterPhoneCallback
import com.vk.api.sdk.exceptions.VKApiExecutionException
import com.vk.auth.AuthValidationHelper
import com.vk.auth.base.BaseAuthPresenter
import com.vk.auth.enterphone.choosecountry.BaseScreenFragment
import com.vk.auth.enterphone.choosecountry.Country
import com.vk.auth.init.login.LoginPresenterHelper
import com.vk.auth.main.SilentAuthSource
import com.vk.superapp.api.dto.auth.VkAuthValidateAccountResponse
import com.vk.superapp.api.dto.auth.VkAuthValidateAccountResponse.ValidateAccountFlow
import com.vk.superapp.api.dto.auth.VkAuthValidatePhoneResult
import commands.ValidateAccountCommand
import errors.CommonError
import io.reactivex.rxjava3.core.Observable

/**
 * Phone entry: the country (the picker's last pick) and the number typed. A new number gets the
 * SMS code of a sign-up, then the profile; a number with an account signs in by its code. With
 * [sid] (a check an outside sign-in started) the number gets its code under that check.
 */
class EnterPhonePresenter(private val sid: String?) : BaseAuthPresenter<EnterPhoneView>() {

    var country = DEFAULT_COUNTRY
        private set

    init {
        disposeOnDestroy(BaseScreenFragment.instance.selectedCountry.subscribe { picked ->
            country = picked
            view?.showCountry(picked)
        })
    }

    override fun attachView(view: EnterPhoneView) {
        super.attachView(view)
        view.showCountry(country)
    }

    fun onContinueClick(number: String) {
        val phone = "+${country.phoneCode}${number.filter(Char::isDigit)}"
        val check = if (sid != null) Observable.just(VkAuthValidateAccountResponse(ValidateAccountFlow.NEED_VALIDATION, sid, true))
        else ApiCommandExecutor.toObservable(ValidateAccountCommand(phone, false))
        val validated = check.flatMap { response ->
            val isAuth = response.flow != ValidateAccountFlow.NEED_SIGNUP
            val args = AuthValidationHelper.ValidatePhoneArgs(response.sid, phone, isAuth, canSkipPassword = isAuth)
            AuthValidationHelper.validatePhone(args, AuthValidationHelper.ValidatePhoneCallbacks {}).map { isAuth to it }
        }
        disposeOnDestroy(withProgress(validated).subscribe({ (isAuth, result) -> openCode(phone, isAuth, result) }) { error ->
            EnterPhoneCallback(this, phone).onResult(CommonError(error))
        })
    }

    /** The code sent to [phone]: a sign-in's when [isAuth], else a sign-up's. */
    private fun openCode(phone: String, isAuth: Boolean, result: VkAuthValidatePhoneResult) {
        signUpData.isRegistration = !isAuth
        if (isAuth) {
            signUpData.authMetaInfo = signUpData.authMetaInfo.copy(silentAuthSource = SilentAuthSource.BY_PHONE)
            LoginPresenterHelper(appContext, authModel, this).openPhoneValidation(phone, result, true)
        } else {
            AuthValidationHelper.startSignUp(signUpStrategy, AuthValidationHelper.PhoneValidationData(country, phone, result))
        }
    }

    /**
     * The check of [phone] of [country] failed (under [sid], null before the server named one): a
     * number the server finds malformed is told under the field, other failures as usual.
     */
    fun onPhoneError(phone: String, sid: String?, country: Country, error: Throwable) {
        if (error is VKApiExecutionException && error.code == ERROR_INVALID_PHONE) view?.showPhoneError() else showError(error)
    }

    private companion object {
        val DEFAULT_COUNTRY = Country(7, "RU", "Россия")

        /** VK's answer to a malformed number. */
        const val ERROR_INVALID_PHONE = 1000
    }
}
