/*
 * Builds the form parameters for the check_silent_token call on the given OAuth host. The response
 * is then turned into an AuthResult, with the same VkAuthState carried through.
 */
package com.vk.superapp.api.internal.oauthrequests

import com.vk.auth.api.models.AuthResult
import com.vk.superapp.api.dto.auth.VkCheckSilentTokenStep
import com.vk.superapp.api.internal.AuthRequest
import com.vk.superapp.api.states.VkAuthState
import com.vk.superapp.core.api.models.AuthResponse
import encoding.ListEncoder

internal class CheckSilentTokenRequest(
    oauthHost: String,
    appId: Int,
    silentToken: String,
    uuid: String,
    sid: String?,
    val authState: VkAuthState
) : AuthRequest(
        "https://$oauthHost/check_silent_token",
        appId,
        true,
) {
    init {
        // Each step to skip is reduced to its value, and the list is packed into a single string
        // by ListEncoder, so an empty skipSteps list still produces a skip parameter.
        val skip = authState.skipSteps
            .map(VkCheckSilentTokenStep::value)
            .let(ListEncoder::encode)

        param("token", silentToken)
        param("uuid", uuid)
        param("skip", skip)
        // sid is nullable and is passed to param as given.
        param("sid", sid)
    }

    override fun parse(response: AuthResponse): AuthResult =
        AuthResultMapper.toAuthResult(response, authState)
}
