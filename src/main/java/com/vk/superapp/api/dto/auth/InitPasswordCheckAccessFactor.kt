package com.vk.superapp.api.dto.auth

/** The factor account.initPasswordCheck is asked to check the user with. */
enum class InitPasswordCheckAccessFactor(val value: String) {
    PASSWORD("password"),
    SMS_CODE("sms_code"),
}
