// Stand-in for the public VK SDK's API error (com.vk.api.sdk.exceptions, not served here): an
// error answer of a VK API method, with its code, subcode and the whole error object.
package com.vk.api.sdk.exceptions

import org.json.JSONObject

open class VKApiException(message: String?, cause: Throwable? = null) : Exception(message, cause)

class VKApiExecutionException(
    @JvmField val code: Int,
    @JvmField val apiMethod: String,
    @JvmField val errorMsg: String?,
    /** The error object as the server sent it (ban info, captcha, confirmation text …). */
    @JvmField val extra: JSONObject?,
) : VKApiException("$apiMethod failed: $code $errorMsg") {

    /** The error's subcode, -1 when it has none. */
    val subcode: Int get() = extra?.optInt("error_subcode", -1) ?: -1

    val isCaptchaError: Boolean get() = code == CAPTCHA

    val captchaSid: String? get() = extra?.optString("captcha_sid")

    val captchaImg: String? get() = extra?.optString("captcha_img")

    companion object {
        const val AUTH_FAILED = 5
        const val CAPTCHA = 14
        const val ACCESS_DENIED = 15
        const val USER_DEACTIVATED = 18
    }
}
