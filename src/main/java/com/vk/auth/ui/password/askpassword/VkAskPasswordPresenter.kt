/*
 * Drives a password prompt that either extends a partial or silent token or signs in by login,
 * depending on the data it is bound to. bind stores that data and fills in the user header, and it
 * must run first because onPasswordSubmit and onClose read the lateinit field. onPasswordSubmit
 * sends the request, and on success moves state to one of the expand states and finishes the
 * navigator. onClose reports cancel or success to the registration funnel from that state, cancels
 * pending requests and publishes the final state.
 */
package com.vk.auth.ui.password.askpassword

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import androidx.fragment.app.FragmentActivity
import app.core.ApiCommands
import app.core.SuperappUtils
import com.vk.auth.AuthHelper
import com.vk.auth.api.models.AuthResult
import com.vk.auth.commonerror.CommonErrorHandler
import com.vk.auth.commonerror.error.common.CommonApiError
import com.vk.auth.handlers.AuthExceptionHandler
import com.vk.auth.handlers.NeedValidationHandler
import com.vk.auth.main.AuthCallback
import com.vk.auth.main.AuthLib
import com.vk.auth.main.SignUpData
import com.vk.auth.main.SilentAuthSource
import com.vk.auth.main.VkAuthMetaInfo
import com.vk.auth.main.VkClientAuthLib
import com.vk.auth.oauth.OAuthResult
import com.vk.auth.oauth.VkOAuthService
import com.vk.auth.validation.VkPhoneValidationCompleteResult
import com.vk.auth.validation.VkPhoneValidationErrorReason
import com.vk.registration.funnels.RegistrationFunnel
import com.vk.registration.funnels.RegistrationFunnelsTracker
import com.vk.stat.sak.scheme.SchemeStatSak
import com.vk.superapp.api.core.SuperappApiCore
import com.vk.superapp.api.exceptions.AuthException
import com.vk.superapp.api.internal.oauthrequests.ExtendPartialTokenCommand
import com.vk.superapp.api.internal.oauthrequests.ExtendSilentTokenCommand
import com.vk.superapp.api.states.VkAuthState
import com.vk.superapp.bridges.LogoutReason
import credentials.AuthCredentials
import errors.CommonErrorConfig
import io.reactivex.rxjava3.core.Observable
import users.UserProfile

class VkAskPasswordPresenter(
    val appContext: Context,
    val view: AskPasswordView,
    val navigator: AskPasswordRouter
) : CommonErrorHandler {

    /**
     * Assigned only in bind; calling onPasswordSubmit or onClose earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var askPasswordData: VkAskPasswordData
    /**
     * Stays InitialState until a request succeeds, so onClose treats InitialState as a cancel and
     * any expand state as a success before publishing it.
     */
    private var state: PresenterState = InitialState
    /**
     * When false, onClose leaves finishing the screen to whoever called it.
     */
    var finishOnSuccess = true
    /**
     * Holds every request started here; once onClose disposes it, RxJava disposes anything added
     * later right away.
     */
    private val disposables = io.reactivex.rxjava3.disposables.CompositeDisposable()
    /**
     * Only onAuth does anything here; every other callback is a no-op, and onClose removes this
     * object from AuthLib.
     */
    val callback = object : AuthCallback {
        override fun onAuthFlowStarted() { }
        override fun onSignUpFlowStarted() { }
        override fun onLoginFlowStarted() { }
        override fun onValidationFlowStarted() { }
        override fun onPhoneValidationCompleted(result: VkPhoneValidationCompleteResult) { }
        override fun onSignUp(time: Long, signUpData: SignUpData) { }
        override fun onRestoreFlowStarted() { }
        override fun onEmailFlowStarted() { }
        override fun onLogout(logoutReason: LogoutReason) { }
        override fun onTokenReceived(token: String) { }
        override fun onOAuthResult(result: OAuthResult) { }
        override fun onPhoneValidationError(reason: VkPhoneValidationErrorReason) { }
        override fun onPhoneFlowStarted() { }
        override fun onOAuthServiceSelected(service: VkOAuthService) { }

        override fun onAuth(authResult: AuthResult) {
            // Records the user id, token, lifetime and the current time in milliseconds; onClose
            // counts this state as a success for partial-token, SAT and email flows.
            state = LoginExpandState(authResult.userId, authResult.accessToken, authResult.expiresIn, System.currentTimeMillis())
            navigator.finish()
        }

        override fun onCancel() { }
        override fun onFlowFinished() { }
        override fun onUserUpdated(user: UserProfile?) { }
    }

    /**
     * Lazy, so the error delegate is created from the view only on first use.
     */
    override val commonErrorDelegate by lazy { view.createErrorViewDelegate() }

    fun onClose() {
        // Reports the close to the registration funnel depending on how far the flow got
        when (askPasswordData) {
            is VkExtendPartialTokenData -> {
                // For a partial token, a finished login also counts as a successful extension.
                when (state) {
                    is InitialState -> RegistrationFunnel.onPartialTokenExtendCancel()
                    is PartialExpandState,
                    is LoginExpandState -> RegistrationFunnel.onTokenExtendSuccess()
                    else -> Unit
                }
            }
            is VkExtendSilentTokenData -> {
                // A silent token counts as extended only in SilentExpandState; a LoginExpandState
                // here reports nothing.
                when (state) {
                    is InitialState -> RegistrationFunnel.onSilentTokenExtendCancel()
                    is SilentExpandState -> RegistrationFunnel.onTokenExtendSuccess()
                    else -> Unit
                }
            }
            is VkAskPasswordSATLoginData -> {
                when (state) {
                    is InitialState -> RegistrationFunnel.onSatLoginCancel()
                    is LoginExpandState -> RegistrationFunnel.onSatLoginSuccess()
                    else -> Unit
                }
            }
            is VkAskPasswordEmailLoginData -> {
                when (state) {
                    is InitialState -> RegistrationFunnel.onEmailLoginCancel()
                    is LoginExpandState -> RegistrationFunnel.onEmailLoginSuccess()
                    else -> Unit
                }
            }
            else -> Unit
        }
        // The callback is removed and requests are disposed before publishing, so a late response
        // cannot change the state after subscribers have seen it.
        AuthLib.removeAuthCallback(callback)
        disposables.dispose()
        AskPasswordSubjects.subject.publish(state)
        if (finishOnSuccess) {
            navigator.finish()
        }
    }

    fun onPasswordSubmit(password: String) {
        // The loading indicator is shown before dispatch, whichever kind of data is bound.
        view.showPasswordLoading()

        when (val data = askPasswordData) {
            is VkExtendPartialTokenData -> {
                val command = ExtendPartialTokenCommand(
                    data.appId,
                    SuperappApiCore.getDeviceId(),
                    data.partialToken,
                    password,
                    data.extendHash
                )
                // Progress shows on subscribe, and the finally action gets this presenter and 0;
                // errors go to handleError, and the error listener also gets this presenter.
                val observer = ApiCommands.toUiObservable(command, SuperappApiCore.getApiManager())
                    .doOnSubscribe { view.showProgress() }
                    .doFinally(PartialTokenFinallyAction(this, 0))
                    .subscribeWithCommonErrors(
                        { result ->
                            RegistrationFunnelsTracker.trackEvent(SchemeStatSak.TypeRegistrationItem.EventType.PARTIAL_EXPAND_SUCCESS)
                            // Keeps the extended token, its lifetime and the time of receipt so
                            // that onClose can publish them.
                            state = PartialExpandState(result.accessToken, result.expiresIn, System.currentTimeMillis())
                            navigator.finish()
                        },
                        ::handleError,
                        CommonErrorConfig(errorListener = AskPasswordErrorCallback(this))
                    )
                disposables.add(observer)
            }
            is VkExtendSilentTokenData -> {
                // Both lists are mapped in the same order, so the token at index i belongs to the
                // uuid at index i; an empty providersInfo sends two empty lists.
                val providerTokens = data.providersInfo.map { it.silentToken }
                val providerUuids = data.providersInfo.map { it.silentTokenUuid }
                val command = ExtendSilentTokenCommand(
                    SuperappApiCore.getDeviceId(),
                    SuperappApiCore.getAppId(),
                    data.silentToken,
                    password,
                    data.silentTokenUuid,
                    providerTokens,
                    providerUuids
                )
                val observer = ApiCommands.toUiObservable(command, SuperappApiCore.getApiManager())
                    .doOnSubscribe { view.showProgress() }
                    .doFinally(SilentTokenFinallyAction(this))
                    .subscribeWithCommonErrors(
                        { extendedSilentToken ->
                            RegistrationFunnelsTracker.trackEvent(SchemeStatSak.TypeRegistrationItem.EventType.PARTIAL_EXPAND_SUCCESS)
                            // Unlike the partial case, only the returned token is kept, with no
                            // lifetime or timestamp.
                            state = SilentExpandState(extendedSilentToken)
                            navigator.finish()
                        },
                        ::handleError,
                        CommonErrorConfig(errorListener = AskPasswordErrorCallback(this))
                    )
                disposables.add(observer)
            }
            is VkAskPasswordForLoginData -> {
                val authState = VkAuthState.byLogin(data.login, password, data.sid, data.forceLogin)
                // The meta info is written to the shared holder before authorize starts, because
                // handleExtendLoginError later reads it from there; authorize itself receives
                // EMPTY.
                AuthLib.authModel().signUpDataHolder.authMetaInfo = VkAuthMetaInfo(clickSource = SilentAuthSource.BY_LOGIN)
                runAuth(AuthHelper.authorize(appContext, authState, VkAuthMetaInfo.EMPTY))
            }
            is VkcMigrationPasswordForLoginData -> {
                // A migration login gives no login of its own, only its sid and the password, and
                // never forces the login.
                val authState = VkAuthState.byLogin("", password, data.sid, false)
                AuthLib.authModel().signUpDataHolder.authMetaInfo = VkAuthMetaInfo(clickSource = SilentAuthSource.BY_LOGIN)
                runAuth(AuthHelper.authorize(appContext, authState, VkAuthMetaInfo.EMPTY))
            }
            else -> Unit
        }
    }

    /**
     * On success, runAuth hands the result to every callback registered in AuthLib, then finishes
     * the navigator. Failures go to handleExtendLoginError, with no extra error config.
     */
    fun runAuth(authResult: Observable<AuthResult>) {
        val observer = authResult
            .doOnSubscribe { view.showProgress() }
            .doFinally(LoginFinallyAction(this, 0))
            .subscribeWithCommonErrors(
                { result ->
                    AuthLib.forEachCallback { it.onAuth(result) }
                    navigator.finish()
                },
                ::handleExtendLoginError,
                null
            )
        disposables.add(observer)
    }

    /**
     * Passes the throwable and this presenter to the error's own handle method, which decides how
     * the message is shown.
     */
    private fun handleError(error: CommonApiError) {
        val throwable = error.throwable
        error.handle(AuthErrorMessageLambda(throwable, this))
    }

    /**
     * A validation error goes to NeedValidationHandler. Any other error first goes to
     * AuthExceptionHandler, and only if that handler declines does it fall back to handleError.
     * Otherwise the error is marked handled so it is not reported again.
     */
    private fun handleExtendLoginError(error: CommonApiError) {
        val throwable = error.throwable
        val authModel = AuthLib.authModel()

        // Unwrap the context until a FragmentActivity is reached
        var context: Context = appContext
        // Walks down the baseContext chain and stops at the first FragmentActivity or at a context
        // that is not a wrapper.
        while (context !is FragmentActivity && context is ContextWrapper) {
            context = context.baseContext
        }
        // Precondition: appContext must wrap a FragmentActivity, or this !! throws
        // NullPointerException, even for validation errors, because it runs before the branch.
        val activity = (context as? FragmentActivity)!!
        val authExceptionHandler = AuthExceptionHandler(activity) { navigator.finish() }
        val signUpDataHolder = authModel.signUpDataHolder

        if (throwable is AuthException.NeedValidationException) {
            var validationContext: Context = appContext
            // A separate walk that accepts any Activity, since NeedValidationHandler needs only an
            // Activity.
            while (validationContext !is Activity && validationContext is ContextWrapper) {
                validationContext = validationContext.baseContext
            }
            // Precondition: appContext must wrap an Activity, or this !! throws
            // NullPointerException.
            val validationActivity = (validationContext as? Activity)!!
            NeedValidationHandler(
                validationActivity,
                signUpDataHolder.authMetaInfo,
                { view.showProgress() },
                { navigator.finish() },
                view.createErrorViewDelegate()
            ).handle(throwable.validationSid, throwable.validationData, disposables)
        } else if (!authExceptionHandler.handle(throwable, signUpDataHolder.authMetaInfo, { }, { }, authExceptionHandler.callback)) {
            // A false return means AuthExceptionHandler did not take the error, so the common
            // error handling shows it.
            handleError(error)
        } else {
            error.markHandled()
        }
    }

    /**
     * bind also chooses how the user header is filled in. Partial-token data shows a profile, and
     * SAT or migration data shows its own user. Anything else, including a null user, hides the
     * header.
     */
    fun bind(askPasswordData: VkAskPasswordData) {
        this.askPasswordData = askPasswordData
        when {
            askPasswordData is VkExtendPartialTokenData -> {
                val signUpData = VkClientAuthLib.getCurrentProfile()
                // True when the partial token was issued for the superapp's own app id; the view
                // gets this flag with the user info.
                val isOAuthProcess = askPasswordData.appId == SuperappApiCore.getAppId()

                // When the partial token is the current superapp access token, the locally stored
                // profile is shown without a request. Otherwise the profile is fetched with the
                // partial token, and a failed fetch hides the header.
                if (signUpData != null && askPasswordData.partialToken == AuthCredentials.from(SuperappUtils.superappAuth).accessToken) {
                    view.showUserInfo(signUpData.fullName, signUpData.phone, signUpData.photo, isOAuthProcess)
                } else {
                    disposables.add(
                        SuperappUtils.superappApi.account
                            .getProfileInfo(askPasswordData.partialToken)
                            .subscribe(
                                { view.showUserInfo(it.fullName, it.phone, it.photo, isOAuthProcess) },
                                { view.hideUserInfo() }
                            )
                    )
                }
            }
            // The user's own fields are shown, and the OAuth flag is always false for this kind of
            // data.
            askPasswordData is VkAskPasswordSATLoginData && askPasswordData.user != null -> {
                askPasswordData.user.let {
                    view.showUserInfo(it.fullName, it.phone, it.photo, false)
                }
            }
            askPasswordData is VkcMigrationPasswordForLoginData && askPasswordData.user != null -> {
                askPasswordData.user.let {
                    view.showUserInfo(it.fullName, it.phone, it.photo, false)
                }
            }
            else -> view.hideUserInfo()
        }
    }
}
