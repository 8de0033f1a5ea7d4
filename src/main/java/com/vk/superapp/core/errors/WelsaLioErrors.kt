package com.vk.superapp.core.errors

import com.vk.api.sdk.exceptions.VKApiExecutionException
import java.io.IOException
import org.json.JSONObject

/**
 * The errors a mini app gets from the bridge, as vk-bridge reads them: `error_type` with its
 * `error_data`. The client's own errors carry a [Client] code and reason; a VK API error its code
 * and message.
 */
object WelsaLioErrors {

    enum class Client(val code: Int, val reason: String) {
        UNKNOWN_ERROR(1, "Unknown error"),
        MISSING_PARAMS(2, "Missing required params"),
        CONNECTION_LOST(3, "Connection lost"),
        USER_DENIED(4, "User denied"),
        INVALID_PARAMS(5, "Invalid params"),
        ACCESS_DENIED(7, "Access denied"),
        UNSUPPORTED_PLATFORM(10, "Unsupported platform");

        fun createError(): JSONObject = JSONObject()
            .put("error_type", "client_error")
            .put("error_data", JSONObject().put("error_code", code).put("error_reason", reason))
    }

    /** [error] as the page gets it: a VK API error as api_error, a lost connection or any other error as the client's. */
    @JvmStatic
    fun fromThrowable(error: Throwable, requestId: String?, extra: Pair<String, Any?>?): JSONObject {
        val result = when (error) {
            is VKApiExecutionException -> JSONObject()
                .put("error_type", "api_error")
                .put("error_data", JSONObject().put("error_code", error.code).put("error_msg", error.message))
            is IOException -> Client.CONNECTION_LOST.createError()
            else -> Client.UNKNOWN_ERROR.createError()
        }
        requestId?.let { result.put("request_id", it) }
        extra?.let { result.getJSONObject("error_data").put(it.first, it.second) }
        return result
    }
}
