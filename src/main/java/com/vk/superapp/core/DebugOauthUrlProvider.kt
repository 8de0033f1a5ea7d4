package com.vk.superapp.core

import androidx.compose.ui.platform.b2_2

private object DebugOauthUrlProvider : Function0<String?> {
    /**
     * Returns the API host string with "/oauth" appended. It never returns null.
     */
    override fun invoke() = "api.${b2_2.a}/oauth"
}
