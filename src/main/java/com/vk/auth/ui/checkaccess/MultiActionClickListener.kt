package com.vk.auth.ui.checkaccess

import android.view.View
import com.vk.api.sdk.exceptions.VKApiExecutionException
import com.vk.auth.main.AuthLib
import com.vk.auth.ui.fastlogin.VkFastLoginView
import com.vk.superapp.api.contract.GeneratedSuperappApi
import com.vk.superapp.api.dto.auth.InitPasswordCheckAccessFactor
import com.vk.superapp.api.dto.auth.InitPasswordCheckResponse
import errorhandling.ErrorCodeMatcher
import games.my.cloud.feature_game_open.game_card.GameCardFragment
import games.my.cloud.feature_onboarding.OnboardingFragment
import games.my.cloud.feature_onboarding.OnboardingScreenEvent
import games.my.cloud.feature_player.PlayKeyCloudActivity
import games.my.cloud.feature_tariff.picker.TariffPickerEvent
import games.my.cloud.feature_tariff.picker.TariffPickerFragment
import app.core.SuperappUtils

/**
 * One listener for several screens; type fixes how data is cast, so a mismatched type and data
 * pair throws ClassCastException on click.
 */
class MultiActionClickListener(private val data: Any, private val type: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (type) {
            0 -> {
                with(data as BasePasswordCheckFragment) {
                    val presenter = presenter
                    val password = passwordEditText.password
                    val checkPasswordData = checkPasswordData
                    with(presenter) {
                        // The loading state is set on subscribe and cleared in doFinally, so it
                        // resets on success, error and disposal alike. Access-denied errors
                        // dismiss the fragment; other errors go to PasswordCheckErrorLambda.
                        val errorObserver = SuperappUtils.superappApi.account.checkAccess(password = password, sid = presenter.sid)
                            .doOnSubscribe {
                                (presenter.view as BasePasswordCheckFragment).continueBtn.setLoading(true)
                            }
                            .doFinally {
                                (presenter.view as BasePasswordCheckFragment).continueBtn.setLoading(false)
                            }
                            .subscribeWithCommonErrors({ authResult ->
                                if (presenter.initResponse?.access2 == InitPasswordCheckResponse.AccessFactor2.SMS_CODE) {
                                    // пользователь правильно ввел пароль, надо подключить 2FA
                                    presenter.sid = checkPasswordData.token
                                    // sid now holds checkPasswordData.token, so the SMS_CODE init
                                    // runs against it; only on its success does validation open
                                    // with isConnectSms true.
                                    val smsObserver = (SuperappUtils.superappApi.account as GeneratedSuperappApi.Account)
                                        .initPasswordCheck(presenter.sid, InitPasswordCheckAccessFactor.SMS_CODE)
                                        .subscribeWithCommonErrors({
                                            presenter.openValidateAccess(initStructure = checkPasswordData, isConnectSms = true)
                                        }, { commonError ->
                                            (presenter.view as BasePasswordCheckFragment).showLoadError(
                                                (commonError.throwable as? VKApiExecutionException)?.code,
                                                commonError
                                            )
                                        }, ErrorCodeMatcher(onNetworkError = { presenter.view.showInternetError(it) }))
                                    presenter.disposables.add(smsObserver)
                                } else {
                                    // As in openValidateAccess, authLibRegistered is set before
                                    // the dialog is dismissed.
                                    with(presenter.view as BasePasswordCheckFragment) {
                                        authLibRegistered = true
                                        dialog?.dismiss()
                                    }
                                    // авторизация закончена, нет 2FA
                                    AuthLib.notifyCallbacks(AuthResultCallback(authResult))
                                }
                            }, { commonError ->
                                commonError.handle(PasswordCheckErrorLambda(commonError.throwable, presenter))
                            }, ErrorCodeMatcher(onAccessDenied = { (presenter.view as BasePasswordCheckFragment).dismiss() }))
                        presenter.disposables.add(errorObserver)
                    }
                }
            }
            1 -> {
                VkFastLoginView.handleClick(data as VkFastLoginView)
            }
            2 -> {
                // data must be a (View) -> Unit; the clicked view is passed through.
                @Suppress("UNCHECKED_CAST")
                (data as (View) -> Unit).invoke(view)
            }
            3 -> {
                with(data as GameCardFragment) {
                    lastSpanCount = null
                    viewModel.onActionClick()
                }
            }
            4 -> {
                with(data as OnboardingFragment) {
                    val viewModel = viewModel
                    val currentPage = viewModel.currentPage
                    val value = viewModel.pagesData.value
                    // на последней странице онбординг завершается
                    if (currentPage == (value?.size?.minus(1) ?: 0)) {
                        // Completion is recorded before the navigation event is emitted.
                        viewModel.onboardingRepository.completeOnboarding()
                        viewModel.events.value = OnboardingScreenEvent.LibraryNavigationEvent
                    } else {
                        viewModel.events.value = OnboardingScreenEvent.LoadingEvent
                    }
                }
            }
            5 -> {
                with(data as PlayKeyCloudActivity) {
                    // Passes the negation of consoleOn, so each click flips the console.
                    menu.toggleDebugConsole(consoleOn.not())
                }
            }
            else -> {
                // Every type outside 0 to 5 lands here, so data must be a TariffPickerFragment.
                with(data as TariffPickerFragment) {
                    viewModel.events.value = TariffPickerEvent.Close
                }
            }
        }
    }
}
