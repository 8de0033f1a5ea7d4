package com.vk.auth.delegates.validatephone

import android.content.Context
import com.vk.auth.DefaultAuthActivity
import com.vk.auth.VkValidatePhoneRouterInfo
import com.vk.auth.verification.sms.SmsCheckFragment

/** Opens the phone validation of [VkValidatePhoneRouterInfo]: the code check in the SDK's host. */
class ValidatePhoneDelegate(private val context: Context, val isAuth: Boolean, val callback: Any?) {

    fun validatePhone(info: VkValidatePhoneRouterInfo) =
        DefaultAuthActivity.start(context, SmsCheckFragment::class.java, SmsCheckFragment.args(info.verificationScreenData))
}
