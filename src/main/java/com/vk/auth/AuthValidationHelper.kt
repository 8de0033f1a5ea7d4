/*
 * Maps the login screens' phone-check arguments onto ValidatePhoneHelper and passes the other
 * steps straight through to it. validatePhone picks the account flow from isAuth, wraps the
 * caller's sid callback as ValidatePhoneHelper's success callback, and returns the check's
 * Observable. The remaining methods each call one ValidatePhoneHelper method unchanged: they build
 * the sign-up phone data and the libverify screen data, and they route to the verification
 * screens.
 */
package com.vk.auth

import android.content.Context
import com.vk.auth.enterphone.choosecountry.Country
import com.vk.auth.main.SignUpRouter
import com.vk.auth.main.SignUpStrategy
import com.vk.auth.screendata.LibverifyScreenData
import com.vk.auth.screendata.VerificationScreenData
import com.vk.superapp.api.dto.auth.VkAuthValidateAccountResponse
import com.vk.superapp.api.dto.auth.VkAuthValidatePhoneResult
import io.reactivex.rxjava3.core.Observable

/** [ValidatePhoneHelper] as the login screens call it: a phone check for a sign-in or a sign-up. */
object AuthValidationHelper {

    /** [isAuth]: the phone signs in (else it is a new account's); [canSkipPassword]: no password is needed after the code. */
    class ValidatePhoneArgs(val sid: String, val phone: String, val isAuth: Boolean, val canSkipPassword: Boolean)

    /** [onSid] gets the check's flow and sid the server answered. */
    class ValidatePhoneCallbacks(val onSid: (VkAuthValidateAccountResponse) -> Unit)

    fun validatePhone(args: ValidatePhoneArgs, callbacks: ValidatePhoneCallbacks): Observable<VkAuthValidatePhoneResult> {
        /**
         * A sign-in checks an existing account (NEED_VALIDATION), and anything else is a new
         * account (NEED_SIGNUP). The flow is chosen once here, before the check runs, and the
         * success callback reuses it.
         */
        val flow = if (args.isAuth) VkAuthValidateAccountResponse.ValidateAccountFlow.NEED_VALIDATION else VkAuthValidateAccountResponse.ValidateAccountFlow.NEED_SIGNUP
        /**
         * Push is allowed only for a sign-in, and partial validation is off unless the password
         * can be skipped. On success, the server's sid reaches onSid inside a response that
         * carries the flow chosen above.
         */
        return ValidatePhoneHelper.validatePhone(
            ValidatePhoneHelper.ValidationInfo(args.sid, args.phone, allowPush = args.isAuth, disablePartial = !args.canSkipPassword),
            ValidatePhoneHelper.ValidationCallback(onValidatePhoneSuccess = { callbacks.onSid(VkAuthValidateAccountResponse(flow, it.sid, true)) })
        )
    }

    fun validatePhoneWithDefaults(info: ValidatePhoneHelper.ValidationInfo) = ValidatePhoneHelper.validatePhoneWithDefaults(info)

    @Suppress("FunctionName")
    fun PhoneValidationData(country: Country?, phone: String, result: VkAuthValidatePhoneResult) =
        ValidatePhoneHelper.SignUpPhoneData(country, phone, result)

    fun startSignUp(signUpStrategy: SignUpStrategy, data: ValidatePhoneHelper.SignUpPhoneData) = ValidatePhoneHelper.routeSignUp(signUpStrategy, data)

    fun createLibverifyScreenData(context: Context, phone: String, result: VkAuthValidatePhoneResult) =
        ValidatePhoneHelper.createLibverifyScreenData(context, phone, result)

    fun routeVerificationPayload(router: SignUpRouter, libverifyScreenData: LibverifyScreenData? = null, verificationScreenData: VerificationScreenData? = null) =
        ValidatePhoneHelper.routeVerificationPayload(router, libverifyScreenData, verificationScreenData)
}
