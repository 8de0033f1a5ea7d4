/*
 * Parses account.initPasswordCheck's answer by matching factor1 and factor2 against the enum
 * names, ignoring case. Unknown or missing factors, and an empty sid, become null.
 */
package com.vk.superapp.api.dto.auth

import org.json.JSONObject

/** account.initPasswordCheck's answer: the factors the user is checked with, and the check's sid. */
class InitPasswordCheckResponse(val factor1: AccessFactor?, val access2: AccessFactor2?, val sid: String?) {

    enum class AccessFactor { PASSWORD, SMS_CODE, MINI_APP_AUTHENTICATOR }

    enum class AccessFactor2 { SMS_CODE }

    companion object {
        /**
         * E.g. "factor1": "sms_code" gives SMS_CODE, while "factor2": "password" gives null
         * because AccessFactor2 holds only SMS_CODE.
         */
        fun parse(json: JSONObject) = InitPasswordCheckResponse(
            AccessFactor.entries.find { it.name.equals(json.optString("factor1"), true) },
            AccessFactor2.entries.find { it.name.equals(json.optString("factor2"), true) },
            json.optString("sid").ifEmpty { null },
        )
    }
}
