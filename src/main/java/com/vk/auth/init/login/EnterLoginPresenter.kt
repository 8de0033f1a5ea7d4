/*
 * Drives the login entry screen: on first attach it lists stored accounts and requests a
 * credential hint once, and a picked hint fills the login and password and calls checkPhone.
 * checkPhone trims the login received through setLogin, sends it as ValidateAccountCommand and
 * branches on whether the answer is a phone and on its flow, routing to the fullscreen password
 * screen, to phone validation or to sign-up. A hint can come back either through the
 * requestCredentials callbacks or through onActivityResult with RC_HINT, and both run the same
 * steps. The login, fromCredentials and the shared signUpData carry state between these calls.
 */
package com.vk.auth.init.login

import android.app.Activity
import android.content.Intent
import api.ApiCommandExecutor
import callbacks.PresenterAction
import com.vk.auth.AuthValidationHelper
import com.vk.auth.base.BaseAuthPresenter
import com.vk.auth.credentials.CredentialsManager
import com.vk.auth.fullscreenpassword.FullscreenPasswordData
import com.vk.auth.internal.AuthLibBridge
import com.vk.auth.main.AuthStatSender
import com.vk.auth.main.SilentAuthSource
import com.vk.auth.oauth.VkOAuthService
import com.vk.auth.utils.VkPhoneFormatUtils
import com.vk.registration.funnels.RegistrationFunnel
import com.vk.registration.funnels.RegistrationFunnelsTracker
import com.vk.stat.sak.scheme.SchemeStatSak.TypeRegistrationItem.EventType
import com.vk.superapp.api.analytics.RegistrationStatFlowType
import com.vk.superapp.api.contract.LoginResultMapper
import com.vk.superapp.api.contract.SubscriptionResultMapper
import com.vk.superapp.api.dto.auth.VkAuthValidateAccountResponse
import com.vk.superapp.api.dto.auth.VkAuthValidateAccountResponse.ValidateAccountFlow
import com.vk.superapp.api.dto.auth.VkAuthValidatePhoneResult
import com.vk.toggle.anonymous.SakFeatures
import commands.ValidateAccountCommand
import errors.ErrorHandlers
import device.AnalyticsHelper
import validation.PhoneValidationAction

internal class EnterLoginPresenter(
    val credentialsManager: CredentialsManager.PhoneHints?
) : BaseAuthPresenter<LoginView>(), LoginPresenterContract {

    /**
     * Built from the base presenter's context and model plus this presenter; checkPhone uses it
     * only after a successful phone validation in the NEED_VALIDATION flow.
     */
    val authHelper = LoginPresenterHelper(appContext, authModel, this)

    /**
     * Sent with the login to ValidateAccountCommand; the hint handlers set it after passing the
     * login to the view, and setLogin clears it on the next edit.
     */
    var fromCredentials = false
    /**
     * Raw text from setLogin; it starts empty, so checkPhone before any input shows the
     * empty-phone error.
     */
    private var login = ""

    /**
     * Makes attachView ask for hints once per presenter, so reattaching the view does not prompt
     * again.
     */
    var credentialsRequested: Boolean = false

    override val screen: AuthStatSender.Screen
        get() = AuthStatSender.Screen.LOGIN

    override fun isAnonymousToggleEnabled(): Boolean =
        SakFeatures.Type.FEATURE_TEST_ANONYMOUS_TOGGLE.isEnabled()

    override fun attachView(view: LoginView) {
        super.attachView(view)

        view.showAccounts(accountsInfo.accounts())
        this.view?.updateNextButton()

        if (!credentialsRequested) {
            // On success the login goes to the view, the password into signUpData, and checkPhone
            // runs at once, as in the RC_HINT branch of onActivityResult; on error the phone input
            // is shown only when no saved accounts exist.
            credentialsManager?.requestCredentials(RC_HINT,
                onSuccess = { credentials ->
                    RegistrationFunnel.onPhoneHintSelected()
                    this.view?.setLogin(credentials.login)
                    signUpData.password = credentials.password
                    fromCredentials = true
                    checkPhone()
                },
                onError = {
                    RegistrationFunnel.onPhoneHintCancelled()
                    if (accountsInfo.accounts().isEmpty())
                        this.view?.showPhoneInput()
                }
            )
            // Runs even when credentialsManager is null, because it sits outside the safe call, so
            // a later attach never retries the request.
            credentialsRequested = true
        }
    }

    /**
     * Starts registration without a password: tracks the start, tags the flow type for analytics,
     * marks signUpData as registration, then hands over to signUpStrategy.
     */
    override fun onSignUpWithoutPassword() {
        RegistrationFunnelsTracker.trackEvent(EventType.REGISTRATION_START)
        AnalyticsHelper.flowType = RegistrationStatFlowType.AUTH_WITHOUT_PASSWORD
        signUpData.isRegistration = true
        signUpStrategy.start()
    }

    override fun checkPhone() {
        RegistrationFunnelsTracker.trackEvent(EventType.AUTH_START)
        // Shadows the field with a trimmed copy; for example "  " becomes empty and stops here,
        // while " abc " is sent as "abc".
        val login = login.trim()
        if (login.isEmpty()) {
            view?.showEmptyPhoneError()
            return
        }
        val command = ValidateAccountCommand(login, fromCredentials)
        // The subscription is disposed with the presenter and runs with progress shown; doOnNext
        // stores the response sid in the funnel tracker before the handler below branches on it.
        disposeOnDestroy(
            subscribeWithCommonError(
                withProgress(ApiCommandExecutor.toObservable(command).doOnNext(rememberSid), true),
                { response: VkAuthValidateAccountResponse ->
                    val flow = response.flow
                    // Phone logins branch on the flow; any other login is handled as an email.
                    if (response.isPhone) {
                        RegistrationFunnelsTracker.trackEvent(EventType.INPUT_PHONE)
                        val sid = response.sid
                        // Flows not listed here leave the screen as it is, with no message.
                        when (flow) {
                            ValidateAccountFlow.NEED_PASSWORD -> {
                                // The password screen gets the phone formatted in RUSSIAN_SPECIFIC
                                // mode and the sid; the last flag is false here and true in the
                                // NEED_PASSWORD_AND_VALIDATION branch, which otherwise builds the
                                // same data.
                                val data = FullscreenPasswordData(
                                    VkPhoneFormatUtils.formatPhone(
                                        appContext,
                                        login,
                                        formatterMode = VkPhoneFormatUtils.PhoneFormatterMode.RUSSIAN_SPECIFIC
                                    ),
                                    sid,
                                    true,
                                    false
                                )
                                authRouter.showFullscreenPassword(data)
                            }
                            ValidateAccountFlow.NEED_VALIDATION -> {
                                RegistrationFunnelsTracker.trackEvent(EventType.AVAILABLE_AUTH_WITHOUT_PASSWORD)
                                // Validates the phone as an auth that may skip the password; on
                                // success the meta info is copied with silentAuthSource set to
                                // BY_PHONE, keeping its other fields, before the validation screen
                                // opens.
                                val args = AuthValidationHelper.ValidatePhoneArgs(
                                    sid = sid,
                                    phone = login,
                                    isAuth = true,
                                    canSkipPassword = true
                                )
                                val callbacks = AuthValidationHelper.ValidatePhoneCallbacks(rememberSid)
                                disposeOnDestroy(
                                    subscribeWithCommonError(
                                        withProgress(AuthValidationHelper.validatePhone(args, callbacks), true),
                                        { result: VkAuthValidatePhoneResult ->
                                            signUpData.authMetaInfo = signUpData.authMetaInfo.copy(
                                                silentAuthSource = SilentAuthSource.BY_PHONE
                                            )
                                            authHelper.openPhoneValidation(login, result, true)
                                        },
                                        { commonError ->
                                            commonError.handle { view?.showError(commonError.error) }
                                        },
                                        ErrorHandlers(null, LoginResultMapper(this, 2), null, PhoneValidationAction(this))
                                    )
                                )
                            }
                            ValidateAccountFlow.NEED_PASSWORD_AND_VALIDATION -> {
                                RegistrationFunnelsTracker.trackEvent(EventType.AVAILABLE_AUTH_WITHOUT_PASSWORD)
                                val data = FullscreenPasswordData(
                                    VkPhoneFormatUtils.formatPhone(
                                        appContext,
                                        login,
                                        formatterMode = VkPhoneFormatUtils.PhoneFormatterMode.RUSSIAN_SPECIFIC
                                    ),
                                    sid,
                                    true,
                                    true
                                )
                                authRouter.showFullscreenPassword(data)
                            }
                            ValidateAccountFlow.NEED_SIGNUP -> {
                                // Unlike NEED_VALIDATION, the phone is validated with isAuth and
                                // canSkipPassword both false; on success the flow is marked as
                                // registration and sign-up starts with the raw login and the
                                // validation result.
                                val args = AuthValidationHelper.ValidatePhoneArgs(
                                    sid = sid,
                                    phone = login,
                                    isAuth = false,
                                    canSkipPassword = false
                                )
                                val callbacks = AuthValidationHelper.ValidatePhoneCallbacks(rememberSid)
                                disposeOnDestroy(
                                    subscribeWithCommonError(
                                        withProgress(AuthValidationHelper.validatePhone(args, callbacks), true),
                                        { result: VkAuthValidatePhoneResult ->
                                            AnalyticsHelper.flowType = RegistrationStatFlowType.AUTH_WITHOUT_PASSWORD
                                            signUpData.isRegistration = true
                                            AuthValidationHelper.startSignUp(
                                                signUpStrategy,
                                                AuthValidationHelper.PhoneValidationData(null, login, result)
                                            )
                                        },
                                        { commonError ->
                                            commonError.handle { view?.showError(commonError.error) }
                                        },
                                        ErrorHandlers(null, SubscriptionResultMapper(this, 2), null, PresenterAction(this, 2))
                                    )
                                )
                            }
                            else -> Unit
                        }
                    } else {
                        RegistrationFunnelsTracker.trackEvent(EventType.INPUT_EMAIL)
                        // Email logins go on only for the three flows with a password step;
                        // NEED_SIGNUP or any other flow shows the invalid-login error, since
                        // sign-up here starts only from a phone.
                        if (flow != ValidateAccountFlow.NEED_PASSWORD &&
                            flow != ValidateAccountFlow.NEED_VALIDATION &&
                            flow != ValidateAccountFlow.NEED_PASSWORD_AND_VALIDATION
                        ) {
                            view?.showInvalidLoginError()
                        } else {
                            // Unlike the phone branches, the login is passed unformatted and both
                            // flags are false.
                            val data = FullscreenPasswordData(login, response.sid, false, false)
                            authRouter.showFullscreenPassword(data)
                        }
                    }
                },
                { commonError ->
                    commonError.handle { view?.showError(commonError.error) }
                },
                ErrorHandlers(null, null, null, EnterLoginActions(this, 0))
            )
        )
    }

    /**
     * Claims only RC_HINT and returns false for other codes so the caller can route them
     * elsewhere. A cancelled or empty result counts as a cancel, while RESULT_OK whose data yields
     * no credentials does nothing.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?): Boolean {
        return when(requestCode) {
            RC_HINT -> {
                if (resultCode == Activity.RESULT_OK && data != null) {
                    val credentials = credentialsManager?.getCredentials(data)
                    if (credentials != null) {
                        RegistrationFunnel.onPhoneHintSelected()
                        view?.setLogin(credentials.login)
                        signUpData.password = credentials.password
                        fromCredentials = true
                        checkPhone()
                    }
                } else {
                    RegistrationFunnel.onPhoneHintCancelled()
                    if (accountsInfo.accounts().isEmpty())
                        view?.showPhoneInput()
                }

                true
            }
            else -> false
        }
    }

    override fun setLogin(value: String) {
        // Stored untrimmed; checkPhone trims it when sending.
        this.login = value
        if (fromCredentials) {
            // An edited login no longer counts as taken from saved credentials
            fromCredentials = false
        }
        view?.updateNextButton()
    }

    override fun authWithService(service: VkOAuthService) {
        AuthLibBridge.oauthManager.startOAuth(service, appContext, null)
    }

    override fun checkConfig() {
        // Throws if the library config has not been set yet
        AuthLibBridge.config
    }

    private companion object {
        /**
         * The same code is passed to requestCredentials and matched in onActivityResult, so both
         * must keep using this constant for returned hints to be recognized.
         */
        const val RC_HINT = 16843

        // Keeps the sid of the checked account for the registration funnel
        val rememberSid: (VkAuthValidateAccountResponse) -> Unit = { response ->
            RegistrationFunnelsTracker.sid = response.sid
        }
    }
}
