package com.vk.auth.main

/** Where the auth screens' statistics go; the host app gives none here ([Companion.Empty]). */
interface AuthStatSender {

    enum class Screen { UNKNOWN, LOGIN, LOGIN_PASSWORD, EXCHANGE_LOGIN, SUCCESS_VALIDATE_PHONE, SUCCESS_UNLINK_PHONE }

    enum class Element { LOGIN_BUTTON, AVATAR_BUTTON, CONTINUE_BUTTON }

    enum class Status { EXCHANGE_LOGIN }

    /** [element] was used on [screen] in [status]. */
    fun onScreenAction(screen: Screen, status: Status, element: Element) = Unit

    companion object {
        object Empty : AuthStatSender
    }
}
