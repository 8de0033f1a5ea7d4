package com.vk.superapp.api.dto.auth

import org.json.JSONObject

/** auth.validateAccount's answer: the [flow] the login goes on with and the check's [sid]. */
class VkAuthValidateAccountResponse(val flow: ValidateAccountFlow, val sid: String, val isPhone: Boolean) {

    enum class ValidateAccountFlow { NEED_PASSWORD, NEED_VALIDATION, NEED_PASSWORD_AND_VALIDATION, NEED_SIGNUP }

    companion object {
        fun parse(json: JSONObject) = VkAuthValidateAccountResponse(
            ValidateAccountFlow.valueOf(json.getString("flow_name").uppercase()),
            json.getString("sid"),
            !json.optBoolean("is_email"),
        )
    }
}
