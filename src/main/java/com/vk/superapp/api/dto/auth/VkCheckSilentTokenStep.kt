package com.vk.superapp.api.dto.auth

/** A step of check_silent_token that a sign-in asks the host to skip, by its [value]. */
enum class VkCheckSilentTokenStep(val value: String) {
    ;
}
