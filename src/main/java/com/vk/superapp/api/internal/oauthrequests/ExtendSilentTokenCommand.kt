/*
 * Extends a silent token with the user's password through the OAuth method extend_silent_token. It
 * returns the silent_token string from the answer.
 */
package com.vk.superapp.api.internal.oauthrequests

import com.vk.api.external.exceptions.VKWebAuthException
import com.vk.api.sdk.VKApiManager
import com.vk.api.sdk.exceptions.VKApiExecutionException
import commands.ApiRequest
import org.json.JSONObject

/**
 * OAuth extend_silent_token: the user's [password] extends [silentToken] (with the providers'
 * tokens, index for index with their UUIDs); the answer is the extended silent token.
 */
class ExtendSilentTokenCommand(
    private val deviceId: String?,
    private val appId: Int,
    private val silentToken: String,
    private val password: String,
    private val silentTokenUuid: String,
    private val providerTokens: List<String>,
    private val providerUuids: List<String>,
) : ApiRequest<String>() {
    override fun execute(manager: VKApiManager): String {
        // Provider tokens and UUIDs go as comma-joined lists matched by position, so both lists
        // must be in the same order. Empty lists send empty strings, and device_id is left out
        // when null.
        val args = listOfNotNull("client_id" to appId.toString(), "token" to silentToken, "uuid" to silentTokenUuid,
            "password" to password, "providers_tokens" to providerTokens.joinToString(","),
            "providers_uuids" to providerUuids.joinToString(","), deviceId?.let { "device_id" to it }).toMap()
        return try {
            manager.executeOAuth("extend_silent_token", args) { JSONObject(it).getString("silent_token") }
        } catch (e: VKApiExecutionException) {
            // Server errors surface as VKWebAuthException, with the error code from the error's
            // extra JSON and the server's message.
            throw VKWebAuthException(e.extra?.optString("error"), e.errorMsg)
        }
    }
}
