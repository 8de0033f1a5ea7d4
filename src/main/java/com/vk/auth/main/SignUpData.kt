package com.vk.auth.main

/** What a sign-in or sign-up flow gathers on its way: shared by the flow's screens. */
class SignUpData {
    /** The password a saved login came with. */
    var password: String? = null

    /** The flow makes a new account. */
    var isRegistration = false

    var authMetaInfo = VkAuthMetaInfo.EMPTY

    /** The phone a sign-up validates, with its country. */
    var phone: String? = null

    var country: com.vk.auth.enterphone.choosecountry.Country? = null

    /** The phone check of a sign-up and the code that confirmed it. */
    var sid: String? = null

    var code: String? = null

    /** The sign-up's screens save what they gather to the account. */
    var saveFlags = false
}
