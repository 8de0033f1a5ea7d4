package com.vk.superapp.core

import androidx.compose.ui.platform.b2_2

private object DebugOauthUrlProviderAlt : Function0<String?> {
    /**
     * Returns exactly the same string as DebugOauthUrlProvider on every call.
     */
    override fun invoke() = "api.${b2_2.a}/oauth"
}
