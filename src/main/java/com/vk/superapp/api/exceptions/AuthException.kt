package com.vk.superapp.api.exceptions

import com.vk.superapp.api.dto.auth.VkAuthCredentials
import com.vk.superapp.core.api.models.BanInfo

/** A VK sign-in that failed. */
open class AuthException(message: String?, cause: Throwable? = null) : Exception(message, cause) {

    /** The host app's exchange of a silent token failed; [isCancelled] when the user stopped it. */
    class ExchangeSilentTokenException(message: String?, cause: Throwable?, val isCancelled: Boolean) :
        AuthException(message, cause)

    /** The login or password was wrong. */
    class IncorrectLoginDataException : AuthException("Incorrect login data")

    /** The sign-in needs the phone of session [validationSid] confirmed. */
    class NeedValidationException(val validationSid: String?, val validationData: String?) : AuthException("Need validation")

    /** The account [userData] names is deactivated; [credentials]: the session the sign-in ran in. */
    class DeactivatedUserException(val userData: String?, val credentials: VkAuthCredentials?) : AuthException("User is deactivated")

    class BannedUserException(val banInfo: BanInfo) : AuthException(banInfo.message)
}
