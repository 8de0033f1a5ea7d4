/*
 * Handles a successful phone validation by routing to a verification screen. If
 * AuthValidationHelper can build libverify screen data from the phone and the result, that data is
 * routed. Otherwise a Phone verification payload is built and routed instead. That payload holds
 * the raw phone, the phone formatted for the app context, the result's sid, the result itself and
 * three false flags.
 */
package com.vk.auth.base

import com.vk.auth.AuthValidationHelper
import com.vk.auth.screendata.LibverifyScreenData
import com.vk.auth.screendata.VerificationScreenData
import com.vk.auth.utils.VkPhoneFormatUtils
import com.vk.superapp.api.dto.auth.VkAuthValidatePhoneResult
import kotlin.jvm.internal.Lambda

internal class PhoneValidatedHandler(private val presenter: BaseAuthPresenter<AuthView>, private val phone: String) :
        Lambda<Unit>(1),
        (VkAuthValidatePhoneResult) -> Unit {
    override operator fun invoke(result: VkAuthValidatePhoneResult) {
        val view = presenter
        view.javaClass
        val libverifyScreenData: LibverifyScreenData? =
                AuthValidationHelper.createLibverifyScreenData(presenter.appContext, phone, result)
        if (libverifyScreenData != null) {
            AuthValidationHelper.routeVerificationPayload(presenter.authRouter, libverifyScreenData)
        } else {
            val phoneData = VerificationScreenData.Phone(
                    phone,
                    VkPhoneFormatUtils.formatPhone(presenter.appContext, phone),
                    result.sid,
                    result,
                    false,
                    false,
                    false
            )
            AuthValidationHelper.routeVerificationPayload(presenter.authRouter, verificationScreenData = phoneData)
        }
    }
}
