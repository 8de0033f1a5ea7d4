package com.vk.auth.main

import com.vk.silentauth.SilentAuthInfo

/**
 * The host app's exchange of a VK silent token for an access token of its own VK connection.
 * Blocks the calling thread.
 */
interface SilentTokenExchanger {

    fun exchangeSilentToken(info: SilentAuthInfo, source: SilentAuthSource): Result

    sealed class Result {
        class Success(val accessToken: String, val userId: Long) : Result()

        class Error(val error: Throwable, val description: String?, val isCancelled: Boolean) : Result()
    }
}
