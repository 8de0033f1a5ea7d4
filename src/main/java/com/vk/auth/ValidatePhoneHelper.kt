/*
 * Routes phone-validation results to the matching auth or sign-up screen, and wraps the
 * validate-phone API call. validatePhone builds the request from a ValidationInfo, adds
 * registration funnel tracking and the hooks of a ValidationCallback, and returns the observable
 * for the caller to subscribe to. routeAuthPayload and routeVerificationPayload each show the
 * screen for the first non-null argument, or only log an error when every argument is null.
 * routeSignUp instead chooses between the Libverify and code-verification screens depending on
 * whether Libverify screen data can be built.
 */
package com.vk.auth

import android.content.Context
import android.util.Log
import app.core.SuperappUtils
import com.vk.auth.enterphone.choosecountry.Country
import com.vk.auth.internal.AuthLibBridge
import com.vk.auth.main.AuthRouter
import com.vk.auth.main.SignUpRouter
import com.vk.auth.main.SignUpStrategy
import com.vk.auth.screendata.LibverifyScreenData
import com.vk.auth.screendata.VerificationScreenData
import com.vk.auth.utils.VkPhoneFormatUtils
import com.vk.auth.verification.base.CodeState
import com.vk.registration.funnels.RegistrationFunnelObservables
import com.vk.superapp.api.contract.AuthApiContract
import com.vk.superapp.api.dto.auth.VkAuthValidatePhoneResult
import com.vk.superapp.api.states.VkAuthState
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.functions.Action
import io.reactivex.rxjava3.internal.operators.observable.ObservableDoFinally

object ValidatePhoneHelper {

    /**
     * Stores the country and phone on the strategy's data holder first, then prefers the Libverify
     * screen; when LibverifyScreenData.create returns null it falls back to the code-verification
     * screen, keyed by the validation result's sid.
     */
    fun routeSignUp(
            signUpStrategy: SignUpStrategy,
            signUpPhoneData: SignUpPhoneData
    ) {
        val phone = signUpPhoneData.phone
        val validateResult = signUpPhoneData.validateResult
        val countryData = signUpPhoneData.country

        val passwordState = signUpStrategy.dataHolder

        passwordState.country = countryData
        passwordState.phone = phone

        val saveFlags = passwordState.saveFlags

        val screenData = LibverifyScreenData.create(
                signUpStrategy.context,
                phone,
                validateResult,
                false,
                saveFlags,
                false
        )

        if (screenData != null) {
            signUpStrategy.router.showLibverify(screenData)
        } else {
            // Only the fallback screen needs the formatted number; the raw phone is kept as the
            // mask.
            val phoneNumber = VkPhoneFormatUtils.formatPhone(signUpStrategy.context, phone)
            val argsToVerification = VerificationScreenData.Phone(
                    mask = phone,
                    formattedMask = phoneNumber,
                    sid = validateResult.sid,
                    validationResult = validateResult,
                    libverifyJustSent = false,
                    saveFlags = saveFlags,
                    sendAuthAnalytic = false
            )
            signUpStrategy.router.showVerification(argsToVerification)
        }
    }

    /**
     * Checks the arguments in declaration order and shows only the screen for the first non-null
     * one. For example, if both authCodePayload and auth are given, only the auth-code screen
     * opens. AuthCodePayload.flag is forwarded as silentTokenExchanged.
     */
    fun routeAuthPayload(
            router: AuthRouter,
            authCodePayload: AuthCodePayload? = null,
            auth: LibverifyScreenData.Auth? = null,
            verificationPayload: VerificationPayload? = null
    ) {
        when {
            authCodePayload != null -> {
                router.showAuthCode(
                        codeState = authCodePayload.codeState,
                        authState = authCodePayload.authState,
                        phoneMask = authCodePayload.phoneMask,
                        validationSid = authCodePayload.validationSid,
                        deviceName = authCodePayload.deviceName,
                        silentTokenExchanged = authCodePayload.flag
                )
            }
            auth != null -> {
                router.showLibverifyAuth(auth)
            }
            verificationPayload != null -> {
                router.showVerificationCode(
                        login = verificationPayload.login,
                        phoneMask = verificationPayload.maskedPhone,
                        sid = verificationPayload.sid,
                        showSilentFragment = verificationPayload.push,
                        codeState = verificationPayload.codeState,
                        onlyVerify = verificationPayload.partial
                )
            }
            else -> Log.e(
                    ValidatePhoneHelper::class.simpleName,
                    "payload is null"
            )
        }
    }

    /**
     * Uses the same first-non-null precedence: Libverify screen data wins over verification screen
     * data, which wins over the validate-phone router info.
     */
    fun routeVerificationPayload(
            router: SignUpRouter,
            libverifyScreenData: LibverifyScreenData? = null,
            verificationScreenData: VerificationScreenData? = null,
            vkValidatePhoneRouterInfo: VkValidatePhoneRouterInfo? = null
    ) {
        when {
            libverifyScreenData != null -> {
                router.showLibverify(libverifyScreenData)
            }
            verificationScreenData != null -> {
                router.showVerification(verificationScreenData)
            }
            vkValidatePhoneRouterInfo != null -> {
                router.showValidatePhone(vkValidatePhoneRouterInfo)
            }
            else -> Log.e(
                    ValidatePhoneHelper::class.simpleName,
                    "payload is null"
            )
        }
    }

    /**
     * Arguments reach the API positionally as sid, phone, voice, libverifySupport,
     * forceRemoveAccessToken, disablePartial, allowPush, allowEmail. This differs from
     * ValidationInfo's field order, so keep the two aligned when editing.
     */
    @Suppress("MemberVisibilityCanBePrivate")
    fun validatePhone(
            validationInfo: ValidationInfo,
            callback: ValidationCallback
    ): ObservableDoFinally<VkAuthValidatePhoneResult> {
        val authContract = SuperappUtils.superappApi.auth
        val validateObservable = authContract.validatePhone(
                validationInfo.sid,
                validationInfo.phone,
                validationInfo.voice,
                validationInfo.libverifySupport,
                validationInfo.forceRemoveAccessToken,
                validationInfo.disablePartial,
                validationInfo.allowPush,
                validationInfo.allowEmail
        )
        // Funnel tracking wraps the raw request, so the callbacks below observe the tracked
        // stream.
        val trackedObservable = RegistrationFunnelObservables.track(validateObservable.doOnNext { })
        // ObservableDoFinally calls callback.doFinally once the stream completes, errors or is
        // disposed; on a terminal event this comes after the success or error hook.
        return ObservableDoFinally(
                trackedObservable
                        .doOnNext { callback.onValidatePhoneSuccess(it) }
                        .doOnError { callback.onValidatePhoneError(it) }
                        .doOnSubscribe { callback.onSubscribe(it) },
                Action { callback.doFinally() }
        )
    }

    /**
     * Issues the same request with every callback hook left as a no-op, for callers that only
     * consume the returned observable.
     */
    fun validatePhoneWithDefaults(
            validationInfo: ValidationInfo
    ): ObservableDoFinally<VkAuthValidatePhoneResult> {
        return validatePhone(
                validationInfo = validationInfo,
                callback = ValidationCallback()
        )
    }

    /**
     * The default for libverifySupport is evaluated at construction, so each instance records
     * Libverify support as it was when created. forceRemoveAccessToken defaults to true and the
     * other flags to false.
     */
    data class ValidationInfo(
            val sid: String?,

            val phone: String? = null,
            // Libverify is only offered when a phone number is known.
            val libverifySupport: Boolean =
                    if (phone.isNullOrBlank()) false else AuthLibBridge.getAuthModel().getLibverifyInfo().isSupported(),
            val allowPush: Boolean = false,
            val allowEmail: Boolean = false,
            val voice: Boolean = false,
            val forceRemoveAccessToken: Boolean = true,
            val disablePartial: Boolean = false
    )

    /**
     * Every hook defaults to an empty lambda, so callers set only the ones they need.
     */
    class ValidationCallback(
            val onValidatePhoneSuccess: (VkAuthValidatePhoneResult) -> Unit = {},
            val onValidatePhoneError: (Throwable) -> Unit = {},
            val onSubscribe: (Disposable) -> Unit = {},
            val doFinally: () -> Unit = {}
    )

    class SignUpPhoneData(
            val country: Country?,
            val phone: String,
            val validateResult: VkAuthValidatePhoneResult
    )

    /**
     * Holds the arguments for AuthRouter.showAuthCode; flag becomes silentTokenExchanged.
     */
    class AuthCodePayload(
            val codeState: CodeState?,
            val authState: VkAuthState,
            val phoneMask: String,
            val validationSid: String,
            val deviceName: String,
            val flag: Boolean
    )

    /**
     * Holds the arguments for showVerificationCode; push becomes showSilentFragment.
     */
    class VerificationPayload(
        val login: String?, // логина
        val maskedPhone: String,
        val sid: String, // ключ SID
        val push: Boolean,
        val codeState: CodeState?
    ) {
        // partial is fixed at false, so routeAuthPayload always passes onlyVerify = false.
        val partial = false
    }

    /**
     * Builds Libverify screen data with every boolean flag off, including the save flags that
     * routeSignUp takes from the data holder; returns null whenever LibverifyScreenData.create
     * does.
     */
    fun createLibverifyScreenData(
            appContext: Context,
            phone: String,
            response: VkAuthValidatePhoneResult
    ): LibverifyScreenData? {
        return LibverifyScreenData.create(
                appContext,
                phone,
                response,
                false,
                false,
                false
        )
    }

}
