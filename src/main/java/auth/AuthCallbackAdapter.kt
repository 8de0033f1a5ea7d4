package auth

import app.auth.AuthCallback
import authevent.AuthEvent
import com.vk.auth.api.models.AuthResult
import com.vk.auth.main.AuthLib
import com.vk.auth.main.SignUpData
import com.vk.auth.main.r_2
import com.vk.auth.oauth.VkOAuthService
import com.vk.auth.oauth.h_2
import com.vk.auth.satauth.f_2
import com.vk.auth.validation.VkPhoneValidationCompleteResult
import com.vk.auth.validation.VkPhoneValidationErrorReason
import com.vk.superapp.bridges.LogoutReason

/**
 * Bridges r_2 callbacks to an AuthCallback. Only o (success) and h (error) are forwarded, and both
 * call AuthLib.d(this) first. Every other callback is ignored.
 */
internal class AuthCallbackAdapter(
    listener: f_2.a_2
): r_2{
    /**
     * The f_2.a_2 constructor argument is stored as an AuthCallback, so it must be an AuthCallback
     * subtype.
     */
    val listener: AuthCallback = listener

    override fun k(result: h_2) = Unit
    override fun a() = Unit
    override fun c() = Unit
    override fun m() = Unit
    override fun b() = Unit
    override fun i(logoutReason: LogoutReason) = Unit
    override fun q(value: AuthEvent) = Unit
    override fun j(token: String) = Unit
    override fun f(timestamp: Long, signUpData: SignUpData) = Unit
    override fun n(service: VkOAuthService) = Unit
    override fun d() = Unit
    override fun e(result: VkPhoneValidationCompleteResult) = Unit
    override fun p() = Unit
    override fun l(reason: VkPhoneValidationErrorReason) = Unit
    override fun g() = Unit
    override fun o(authResult: AuthResult) {
        AuthLib.d(this)
        listener.onSuccess(authResult)
    }

    override fun h() {
        AuthLib.d(this)
        // No error detail reaches the listener; onError always gets null here.
        listener.onError(null)
    }

    override fun onCancel() = Unit
}
