package auth

import app.auth.AuthCallback
import com.vk.auth.api.models.AuthResult
import com.vk.auth.main.AuthLib
import com.vk.auth.satauth.VkSatAuthenticatorDelegate

/**
 * Bridges AuthLib's callbacks to an AuthCallback. Only onAuth (success) and onFlowFinished (error)
 * are forwarded, and both call AuthLib.removeAuthCallback(this) first. Every other callback is ignored.
 */
internal class AuthCallbackAdapter(
    listener: VkSatAuthenticatorDelegate.RouterCallback
): com.vk.auth.main.AuthCallback {
    /**
     * The RouterCallback constructor argument is stored as an AuthCallback.
     */
    val listener: AuthCallback = listener

    override fun onAuth(authResult: AuthResult) {
        AuthLib.removeAuthCallback(this)
        listener.onSuccess(authResult)
    }

    override fun onFlowFinished() {
        AuthLib.removeAuthCallback(this)
        // No error detail reaches the listener; onError always gets null here.
        listener.onError(null)
    }
}
