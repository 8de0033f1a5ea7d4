package com.vk.auth.main

/** Opens the screens of a sign-up: phone entry and VK support. */
interface SignUpRouter {
    fun openEnterPhone()

    fun openSupport(request: SupportRequest)
}

/** What the user asks VK support about. */
sealed class SupportRequest {
    /** A plain request; [fromAuth]: asked from a sign-in screen. */
    class Common(val fromAuth: Boolean) : SupportRequest()
}
