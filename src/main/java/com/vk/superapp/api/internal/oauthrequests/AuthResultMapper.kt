package com.vk.superapp.api.internal.oauthrequests

import com.vk.auth.api.models.AuthResult
import com.vk.superapp.api.states.VkAuthState
import com.vk.superapp.core.api.models.AuthResponse

/** An OAuth host's answer to the sign-in [VkAuthState] asked for, as the auth library's result. */
internal object AuthResultMapper {
    fun toAuthResult(response: AuthResponse, authState: VkAuthState): AuthResult =
        AuthResult(response.accessToken, response.secret, response.userId, response.expiresIn)
}
