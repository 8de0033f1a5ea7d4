package com.vk.auth.validation

/** A phone validation that ended: session [sid], the phone now bound. */
class VkPhoneValidationCompleteResult(val sid: String?, val phone: String?)
