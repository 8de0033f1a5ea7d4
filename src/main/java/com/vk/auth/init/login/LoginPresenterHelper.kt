package com.vk.auth.init.login

import android.content.Context
import com.vk.auth.ValidatePhoneHelper
import com.vk.auth.base.BaseAuthPresenter
import com.vk.auth.main.AuthModel
import com.vk.auth.screendata.VerificationScreenData
import com.vk.auth.utils.VkPhoneFormatUtils
import com.vk.superapp.api.dto.auth.VkAuthValidatePhoneResult

/** Opens the code check of a phone that signs in, for the flow of [presenter]. */
class LoginPresenterHelper(private val context: Context, private val authModel: AuthModel, private val presenter: BaseAuthPresenter<*>) {

    /** The libverify check where the server chose it, else the SMS code screen for [phone]. */
    fun openPhoneValidation(phone: String, result: VkAuthValidatePhoneResult, isAuth: Boolean) {
        val libverify = com.vk.auth.screendata.LibverifyScreenData.create(context, phone, result, isAuth, false, false)
        val verification = VerificationScreenData.Phone(
            phone, VkPhoneFormatUtils.formatPhone(context, phone), result.sid, result, sendAuthAnalytic = isAuth
        )
        ValidatePhoneHelper.routeVerificationPayload(presenter.authRouter, libverify, verification.takeIf { libverify == null })
    }
}
