/*
 * Builds the auth.validatePhone request from a check id, a phone number and flags, and returns it
 * from ApiRequestWrapper as an Observable of the parsed answer. Every Boolean goes out as "1" or
 * "0" through flag. The call's access token is overwritten before the call is wrapped.
 */
package com.vk.superapp.api.contract

import com.vk.superapp.api.dto.auth.VkAuthValidatePhoneResult
import com.vk.superapp.api.internal.ApiRequestWrapper
import io.reactivex.rxjava3.core.Observable
import org.json.JSONObject
import request.ApiRequestBuilder

/** The auth section of the SDK's VK API. */
class AuthApiContract {

    /** auth.validatePhone: sends [phone] a code (by SMS, a call with [voice], or libverify) for the check [sid]. */
    fun validatePhone(
        sid: String?,
        phone: String?,
        voice: Boolean,
        libverifySupport: Boolean,
        forceRemoveAccessToken: Boolean,
        disablePartial: Boolean,
        allowPush: Boolean,
        allowEmail: Boolean,
    ): Observable<VkAuthValidatePhoneResult> {
        // The parser reads the raw body as JSON and takes its "response" object. If that object is
        // missing, getJSONObject throws inside the parser.
        val call = ApiRequestBuilder("auth.validatePhone") { VkAuthValidatePhoneResult.parse(JSONObject(it).getJSONObject("response")) }
            .addParam("sid", sid)
            .addParam("phone", phone)
            .addParam("voice", flag(voice))
            .addParam("libverify_support", flag(libverifySupport))
            .addParam("force_remove_access_token", flag(forceRemoveAccessToken))
            .addParam("disable_partial", flag(disablePartial))
            .addParam("allow_push", flag(allowPush))
            .addParam("allow_email", flag(allowEmail))
            .build()
        call.accessToken = ""
        // The token is already set when toObservable receives the call, so the request carries the
        // value assigned above.
        return ApiRequestWrapper.toObservable(call)
    }

    /**
     * Turns a Boolean into the wire form of every flag, e.g. voice = true gives voice = "1".
     */
    private fun flag(value: Boolean) = if (value) "1" else "0"
}
