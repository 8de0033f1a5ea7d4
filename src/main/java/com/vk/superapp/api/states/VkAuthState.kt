package com.vk.superapp.api.states

import com.vk.superapp.api.dto.auth.VkCheckSilentTokenStep

/**
 * How a VK sign-in proves the account: the OAuth `token` call's parameters (a login with its
 * password, an exchange token saved from an earlier sign-in, or an outside service's code).
 */
class VkAuthState private constructor(params: Map<String, String>) {

    /** The parameters, to which a flow may add its own (e.g. force_remove_link). */
    val params: MutableMap<String, String> = params.toMutableMap()

    /** The steps check_silent_token is asked to skip: none. */
    val skipSteps: List<VkCheckSilentTokenStep> = emptyList()

    /** The same state with the captcha's [sid] and typed [key] added. */
    fun withCaptcha(sid: String, key: String) = VkAuthState(params + mapOf("captcha_sid" to sid, "captcha_key" to key))

    companion object {
        /** [login] and [password]; [sid] of the account check before, [forceLogin] from the password screen. */
        @JvmStatic
        fun byLogin(login: String, password: String, sid: String?, forceLogin: Boolean) = VkAuthState(
            listOfNotNull("grant_type" to "password", "username" to login, "password" to password, sid?.let { "sid" to it },
                "force_login" to if (forceLogin) "1" else "0").toMap()
        )

        /** The [code] sent by SMS for the phone check [sid]. */
        @JvmStatic
        fun byPhoneCode(sid: String, code: String) =
            VkAuthState(mapOf("grant_type" to "phone_confirmation_sid", "sid" to sid, "code" to code))

        /** The saved [exchangeToken] of a user signed in before ("continue as"). */
        @JvmStatic
        fun byExchangeToken(exchangeToken: String) =
            VkAuthState(mapOf("grant_type" to "exchange_token", "exchange_token" to exchangeToken))

        /** The [code] the sign-in through the outside [service] gave. */
        @JvmStatic
        fun byOAuthCode(service: com.vk.auth.oauth.VkOAuthService, code: String) =
            VkAuthState(mapOf("grant_type" to "oauth_code", "service" to service.name.lowercase(), "code" to code))
    }
}
