/*
 * Gets VK Pay's secure token for a mini app after a strong-biometric check. Without strong
 * biometrics, JsVkPayUnsupportedPlatformReference is invoked. Otherwise a BiometricPrompt is
 * shown: success goes to JsVkPayTokenHandler and any error to JsVkPayUserDeniedReference.
 */
package com.vk.superapp.browser.internal.bridges.js.features

import androidx.biometric.BiometricManager
import androidx.biometric.BiometricPrompt
import androidx.core.content.ContextCompat
import com.vk.superapp.browser.internal.browser.VkWebBrowser
import com.vk.superapp.browser.ui.VkBrowserView
import games.my.cloud.R

/** VK Pay in a mini app: its pay token, given to the page once the user passes the biometric prompt. */
class JsVkPayDelegate(private val view: VkBrowserView) {

    /** Where the page's answers go. */
    val dispatcher: VkWebBrowser get() = view.browser

    fun getSecureToken() {
        // requireContext throws when the fragment is not attached, so this must run while the
        // screen is shown.
        val context = view.fragment.requireContext()
        // Any answer other than BIOMETRIC_SUCCESS, such as no hardware or nothing enrolled, skips
        // the prompt.
        if (BiometricManager.from(context).canAuthenticate(BiometricManager.Authenticators.BIOMETRIC_STRONG) != BiometricManager.BIOMETRIC_SUCCESS) {
            return JsVkPayUnsupportedPlatformReference(this).invoke()
        }
        val onToken = JsVkPayTokenHandler(this)
        val onDenied = JsVkPayUserDeniedReference(this)
        BiometricPrompt(view.fragment, ContextCompat.getMainExecutor(context), object : BiometricPrompt.AuthenticationCallback() {
            override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult) {
                onToken(result)
            }

            // Pressing the negative button also arrives here as an error, so cancelling counts as
            // a refusal. A single failed attempt (onAuthenticationFailed) is not overridden and
            // keeps the prompt open.
            override fun onAuthenticationError(errorCode: Int, errString: CharSequence) {
                onDenied()
            }
        }).authenticate(
            BiometricPrompt.PromptInfo.Builder()
                .setTitle(context.getString(R.string.vk_pay_biometric_title))
                .setNegativeButtonText(context.getString(R.string.vk_apps_cancel_request))
                .build()
        )
    }
}
