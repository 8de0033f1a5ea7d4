package com.vk.auth.main

import com.vk.auth.api.models.AuthResult
import com.vk.auth.oauth.VkOAuthService
import com.vk.superapp.bridges.LogoutReason

/**
 * Told of the auth library's results and of the steps of its flows; registered with
 * [AuthLib.addCallback]. Each member does nothing unless overridden.
 */
interface AuthCallback {
    fun onAuth(authResult: AuthResult) {}

    fun onLogout(logoutReason: LogoutReason) {}

    fun onCancel() {}

    fun onAuthFlowStarted() {}

    fun onSignUpFlowStarted() {}

    fun onLoginFlowStarted() {}

    fun onValidationFlowStarted() {}

    fun onRestoreFlowStarted() {}

    fun onEmailFlowStarted() {}

    fun onPhoneFlowStarted() {}

    fun onFlowFinished() {}

    /** A sign-up flow made an account at [time] from [signUpData]. */
    fun onSignUp(time: Long, signUpData: SignUpData) {}

    /** The user picked an outside service to sign in with. */
    fun onOAuthServiceSelected(service: VkOAuthService) {}

    /** The password check's sheet closed. */
    fun onPasswordCheckClosed() {}

    /** The account's access was checked (auth.checkAccess): the token it gave. */
    fun onAccessChecked(authResult: AuthResult) {}

    /** A token of the flow (e.g. a partial one) the host may keep. */
    fun onTokenReceived(token: String) {}

    fun onPhoneValidationCompleted(result: com.vk.auth.validation.VkPhoneValidationCompleteResult) {}

    fun onPhoneValidationError(reason: com.vk.auth.validation.VkPhoneValidationErrorReason) {}

    fun onOAuthResult(result: com.vk.auth.oauth.OAuthResult) {}

    /** The signed-in user's profile changed. */
    fun onUserUpdated(user: users.UserProfile?) {}
}
