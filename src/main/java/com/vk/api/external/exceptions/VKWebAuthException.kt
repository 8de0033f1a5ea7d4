package com.vk.api.external.exceptions

/** An OAuth answer with [error] (e.g. "invalid_client"). */
class VKWebAuthException(val error: String?, message: String?) : Exception(message) {
    /** The login or password was wrong. */
    fun isInvalidCredentials(): Boolean = error == "invalid_client"
}
