package com.vk.auth.main

/** What the auth screens of one flow share: the data the flow gathers. */
class AuthModel {
    val signUpDataHolder = SignUpData()
}
