package com.vk.auth.satauth

import com.vk.auth.VkValidatePhoneRouterInfo
import com.vk.auth.ui.password.askpassword.VkAskPasswordSATLoginData

/** Where SAT (silent access token) auth goes when the account needs the user: phone validation or its password. */
interface SatAuthRouter {
    fun openValidatePhone(info: VkValidatePhoneRouterInfo)

    fun openAskPassword(data: VkAskPasswordSATLoginData)
}
