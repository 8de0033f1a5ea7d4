package com.vk.superapp.api.dto.auth

import org.json.JSONObject

/**
 * auth.validatePhone's answer: the [sid] the code is checked under, how the code comes
 * ([validationType]) and the phone as the server shows it ([phoneMask]).
 */
class VkAuthValidatePhoneResult(val sid: String, val validationType: ValidationType, val phoneMask: String?, val codeLength: Int) {

    enum class ValidationType { SMS, LIBVERIFY }

    companion object {
        fun parse(json: JSONObject) = VkAuthValidatePhoneResult(
            json.getString("sid"),
            ValidationType.valueOf(json.getString("validation_type").uppercase()),
            json.optString("phone_mask").ifEmpty { null },
            json.optInt("code_length"),
        )
    }
}
