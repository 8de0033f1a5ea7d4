/*
 * Turns a partial token into a full one by calling the OAuth method extend_partial_token. It sends
 * the app id, the token and the password, and it adds the device id and extend hash only when they
 * are given.
 */
package com.vk.superapp.api.internal.oauthrequests

import com.vk.api.external.exceptions.VKWebAuthException
import com.vk.api.sdk.VKApiManager
import com.vk.api.sdk.exceptions.VKApiExecutionException
import com.vk.auth.api.models.AuthResult
import com.vk.dto.common.id.UserId
import commands.ApiRequest
import org.json.JSONObject

/**
 * OAuth extend_partial_token: the user's [password] makes app [appId]'s partial token a full one;
 * a refused one fails as a [VKWebAuthException].
 */
class ExtendPartialTokenCommand(
    private val appId: Int,
    private val deviceId: String?,
    private val partialToken: String,
    private val password: String,
    private val extendHash: String?,
) : ApiRequest<AuthResult>() {
    override fun execute(manager: VKApiManager): AuthResult {
        val args = listOfNotNull("client_id" to appId.toString(), "partial_token" to partialToken, "password" to password,
            deviceId?.let { "device_id" to it }, extendHash?.let { "extend_hash" to it }).toMap()
        val answer = try {
            manager.executeOAuth("extend_partial_token", args) { JSONObject(it) }
        } catch (e: VKApiExecutionException) {
            // An API error is rethrown as VKWebAuthException, carrying the error code from the
            // error's extra JSON and the server's message.
            throw VKWebAuthException(e.extra?.optString("error"), e.errorMsg)
        }
        // No secret is returned. A missing expires_in gives 0, while a missing access_token or
        // user_id throws.
        return AuthResult(answer.getString("access_token"), null, UserId(answer.getLong("user_id")), answer.optInt("expires_in"))
    }
}
