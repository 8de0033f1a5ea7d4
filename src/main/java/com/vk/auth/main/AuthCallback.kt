package com.vk.auth.main

import com.vk.auth.api.models.AuthResult
import com.vk.superapp.bridges.LogoutReason

/** Told of the auth library's results; registered with [AuthLib.addCallback]. */
interface AuthCallback {
    fun onAuth(authResult: AuthResult) {}

    fun onLogout(logoutReason: LogoutReason) {}

    fun onCancel() {}
}
