// Stand-in for the public VK SDK's API client (com.vk.api.sdk, not served here): posts a VK API
// method or an OAuth call over HTTP to the configured base URL and parses the answer. An error
// answer becomes a VKApiExecutionException; a refused token (error 5) or a deactivated user
// (error 18) is also told to the credentials listener.
package com.vk.api.sdk

import com.vk.api.sdk.exceptions.VKApiExecutionException
import com.vk.dto.common.id.UserId
import java.util.concurrent.TimeUnit
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONObject

class VKApiManager(@JvmField val config: VKApiConfig) {

    /** The signed-in user's token; null calls go anonymously. */
    class Credentials(@JvmField val accessToken: String, @JvmField val secret: String?, @JvmField val userId: UserId)

    @Volatile
    var credentials: Credentials? = null

    var illegalCredentialsListener: VKApiCredentialsListener? = null

    private val client: OkHttpClient by lazy {
        OkHttpClient.Builder().callTimeout(config.callTimeoutMs, TimeUnit.MILLISECONDS).build()
    }

    /**
     * Calls [method] with [args] and parses its answer with [parser]. [accessToken] replaces the
     * signed-in user's token (an empty one calls anonymously).
     */
    fun <T> execute(method: String, args: Map<String, String>, parser: (String) -> T, accessToken: String? = null): T {
        val token = accessToken ?: credentials?.accessToken
        val form = args.toMutableMap()
        form["v"] = config.version
        form.putIfAbsent("lang", config.langProvider())
        config.deviceIdProvider()?.let { form.putIfAbsent("device_id", it) }
        if (!token.isNullOrEmpty()) form["access_token"] = token
        val body = post(config.baseUrlProvider() + "method/" + method, form)
        val error = JSONObject(body).optJSONObject("error")
        if (error != null) throw failure(method, error, token)
        return parser(body)
    }

    /** An OAuth or id call to [path] (e.g. `token`, `check_silent_token`) with [args]. */
    fun <T> executeOAuth(path: String, args: Map<String, String>, parser: (String) -> T): T {
        val body = post(config.baseUrlProvider() + path, args)
        val json = JSONObject(body)
        if (json.has("error") && json.opt("error") is String) {
            throw VKApiExecutionException(json.optInt("error_code", -1), path, json.optString("error_description"), json)
        }
        return parser(body)
    }

    private fun post(url: String, form: Map<String, String>): String {
        val body = FormBody.Builder().apply { form.forEach { (k, v) -> add(k, v) } }.build()
        client.newCall(Request.Builder().url(url).post(body).build()).execute().use { response ->
            return response.body!!.string()
        }
    }

    private fun failure(method: String, error: JSONObject, token: String?): VKApiExecutionException {
        val code = error.optInt("error_code", -1)
        val userId = credentials?.takeIf { it.accessToken == token }?.userId ?: UserId.DEFAULT
        when (code) {
            VKApiExecutionException.AUTH_FAILED ->
                illegalCredentialsListener?.onIllegalCredentials(method, error.optJSONObject("ban_info")?.let { error }, userId)
            VKApiExecutionException.USER_DEACTIVATED -> illegalCredentialsListener?.onUserDeactivated(userId, method)
        }
        return VKApiExecutionException(code, method, error.optString("error_msg"), error)
    }
}
