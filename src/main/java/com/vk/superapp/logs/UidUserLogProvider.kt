package com.vk.superapp.logs

import app.core.SuperappUtils
import bridges.AuthUser
import kotlinx.coroutines.b0_2

internal object UidUserLogProvider : (() -> Map<String, String>) {

    override operator fun invoke(): Map<String, String> {
        // Reads the current auth user on every call, under the "UID_USER:" header key.
        val uid = AuthUser.Factory.from(SuperappUtils.getSuperappAuth()).userId.toString()
        return b0_2.o(Pair("UID_USER:", uid))
    }
}
