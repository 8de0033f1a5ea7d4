/*
 * Groups VK API methods by section. Account builds account.initPasswordCheck and holds parsers
 * that turn a JSON answer into an AuthResult or a ProfileShortInfo. Group adds no code of its own,
 * so all its calls are SuperappGroupApi's default methods. Parsers come in two forms: a lambda
 * built lazily on first use, or an object of type (Any?) -> Any? that casts the answer to
 * JSONObject before reading it.
 */
package com.vk.superapp.api.contract

import com.vk.auth.api.models.AuthResult
import com.vk.dto.common.id.UserId
import com.vk.superapp.api.dto.auth.InitPasswordCheckAccessFactor
import com.vk.superapp.api.dto.auth.InitPasswordCheckResponse
import com.vk.superapp.api.internal.ApiCalls
import io.reactivex.rxjava3.core.Single
import org.json.JSONObject
import profile.ProfileShortInfo
import request.ApiRequestBuilder

/** The SDK's VK API methods, by section, with the parsers of their answers. */
class GeneratedSuperappApi {

    class Account : AccountApi {

        /** account.getProfileShortInfo's answer as the profile. */
        val profileInfoMapper: Lazy<(JSONObject) -> ProfileShortInfo> = lazy {
            { json: JSONObject ->
                ProfileShortInfo(
                    json.optString("first_name"),
                    json.optString("last_name"),
                    json.optString("photo_200").ifEmpty { null },
                    json.optString("phone").ifEmpty { null },
                    json.optString("email").ifEmpty { null },
                )
            }
        }

        /** account.initPasswordCheck: how the access of the check [sid] is checked ([factor] asks for one). */
        fun initPasswordCheck(sid: String?, factor: InitPasswordCheckAccessFactor?): Single<InitPasswordCheckResponse> {
            // The factor goes out as its value string, e.g. SMS_CODE as "sms_code". With no
            // factor, null is what addParam receives.
            val call = ApiRequestBuilder("account.initPasswordCheck") { InitPasswordCheckResponse.parse(JSONObject(it).getJSONObject("response")) }
                .addParam("sid", sid)
                .addParam("factor", factor?.value)
                .build()
            return ApiCalls.toSingle(call)
        }

        /** auth.checkAccess's answer: the token the checked password gives. */
        object CheckAccessResponseParser : (Any?) -> Any? {
            override fun invoke(response: Any?): AuthResult {
                // The cast throws ClassCastException when the answer is not a JSONObject.
                val json = response as JSONObject
                // Only access_token is required, and getString throws without it. An empty or
                // missing secret becomes null, and a missing user_id or expires_in becomes 0.
                return AuthResult(
                    json.getString("access_token"),
                    json.optString("secret").ifEmpty { null },
                    UserId(json.optLong("user_id")),
                    json.optInt("expires_in"),
                )
            }
        }

        class ProfileShortInfoResponseParser(private val mapper: (JSONObject) -> ProfileShortInfo) : (Any?) -> Any? {
            /**
             * The mapper comes from the caller, e.g. the function held by profileInfoMapper. The
             * cast fails on any answer that is not a JSONObject.
             */
            override fun invoke(response: Any?): ProfileShortInfo = mapper(response as JSONObject)
        }
    }

    class Group : SuperappGroupApi
}
