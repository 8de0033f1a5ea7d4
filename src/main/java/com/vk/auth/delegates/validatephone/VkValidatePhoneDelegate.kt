package com.vk.auth.delegates.validatephone

import com.vk.auth.satauth.SatAuthRouter

/** A phone validation's parts: the [view] its progress and errors go to and the [router] that opens it. */
class VkValidatePhoneDelegate(val view: ValidatePhoneView, val router: SatAuthRouter)
