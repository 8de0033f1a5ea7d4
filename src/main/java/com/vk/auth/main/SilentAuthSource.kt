package com.vk.auth.main

/** Where a silent sign-in started; told to the funnels and to the exchanger. */
enum class SilentAuthSource {
    AUTHORIZATION, REGISTRATION, FAST_AUTHORIZATION, BY_LOGIN, BY_PHONE, FAST_LOGIN, INTERNAL
}
