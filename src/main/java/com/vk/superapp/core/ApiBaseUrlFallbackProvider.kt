package com.vk.superapp.core

import androidx.compose.ui.platform.b2_2

private object ApiBaseUrlFallbackProvider : Function0<String?> {
    /**
     * Returns the same string as ApiBaseUrlProvider, but typed as nullable.
     */
    override fun invoke() = "api.${b2_2.a}"
}
