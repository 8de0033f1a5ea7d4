package com.vk.auth.validation

/** The phone a validation is about, as the validation view shows it; no view reads more of it here. */
class VkValidatePhoneInfo
