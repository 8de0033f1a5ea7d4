package com.vk.auth.main

import android.content.Context

/** How a sign-up goes: it starts at phone entry; [dataHolder] keeps what its screens gather. */
class SignUpStrategy(val context: Context, val router: SignUpRouter, val dataHolder: SignUpData) {

    fun start() {
        dataHolder.isRegistration = true
        router.openEnterPhone()
    }
}
