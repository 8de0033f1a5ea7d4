package com.vk.auth.main

/** Opens the screens of a sign-up: phone entry and VK support. */
interface SignUpRouter {
    fun openEnterPhone()

    /** Phone entry for the check [sid] an outside sign-in started. */
    fun openEnterPhone(sid: String)

    fun openSupport(request: SupportRequest)

    /** The code check of a phone: by libverify, by SMS, or from the start (the phone sent for a code again). */
    fun showLibverify(data: com.vk.auth.screendata.LibverifyScreenData)

    fun showVerification(data: com.vk.auth.screendata.VerificationScreenData)

    fun showValidatePhone(info: com.vk.auth.VkValidatePhoneRouterInfo)
}

/** What the user asks VK support about. */
sealed class SupportRequest {
    /** A plain request; [fromAuth]: asked from a sign-in screen. */
    class Common(val fromAuth: Boolean) : SupportRequest()
}
