package com.vk.superapp.api.internal

import com.vk.api.sdk.VKApiManager
import com.vk.auth.api.models.AuthResult
import com.vk.superapp.core.api.models.AuthResponse
import commands.ApiRequest
import org.json.JSONObject

/**
 * A sign-in call to an OAuth host's [url] for app [appId]: its form [param]s, its answer read as
 * an [AuthResponse] and made an [AuthResult] by [parse]. [withClientId] sends the app id as
 * client_id.
 */
abstract class AuthRequest(private val url: String, private val appId: Int, private val withClientId: Boolean) :
    ApiRequest<AuthResult>() {

    private val params = LinkedHashMap<String, String>()

    /** Adds [value] under [name]; a null one is left out. */
    fun param(name: String, value: String?) {
        if (value != null) params[name] = value
    }

    abstract fun parse(response: AuthResponse): AuthResult

    override fun execute(manager: VKApiManager): AuthResult {
        if (withClientId) params["client_id"] = appId.toString()
        // The OAuth host's calls go where the API client sends every VK host's: its path only.
        return manager.executeOAuth(url.substringAfterLast('/'), params) { parse(AuthResponse.parse(JSONObject(it))) }
    }
}
