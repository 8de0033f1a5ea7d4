/*
 * After biometric authentication succeeds, answers the secure-token request with a JSON object
 * whose token field holds the pay auth token read from encrypted preferences.
 */
package com.vk.superapp.browser.internal.bridges.js.features

import androidx.biometric.BiometricPrompt
import com.vk.core.preference.crypto.EncryptedPreferences
import com.vk.superapp.browser.internal.bridges.JsApiMethodType
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Lambda
import org.json.JSONObject

internal class JsVkPayTokenHandler(
    private val delegate: JsVkPayDelegate,
) : Lambda<Unit>(1), Function1<BiometricPrompt.AuthenticationResult, Unit> {

    override fun invoke(p1: BiometricPrompt.AuthenticationResult) {
        delegate.dispatcher.sendResult(
            JsApiMethodType.SECURE_TOKEN_GET, null, JSONObject().apply {
                // A missing token is sent as JSON null rather than left out, so the token key is
                // always present.
                put("token", EncryptedPreferences.getPreferences().getString("vk_pay_auth_token", null) ?: JSONObject.NULL)
            }
        )
    }
}
