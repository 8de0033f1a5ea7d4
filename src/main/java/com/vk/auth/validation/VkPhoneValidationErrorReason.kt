package com.vk.auth.validation

/** Why a phone validation ended without a phone. */
enum class VkPhoneValidationErrorReason { CANCELLED, API_ERROR }
