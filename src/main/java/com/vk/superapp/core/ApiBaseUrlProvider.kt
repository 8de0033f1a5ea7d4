package com.vk.superapp.core

import androidx.compose.ui.platform.b2_2

private object ApiBaseUrlProvider : Function0<String> {
    /**
     * Reads b2_2.a again on each call and prefixes it with "api.".
     */
    override fun invoke() = "api.${b2_2.a}"
}
