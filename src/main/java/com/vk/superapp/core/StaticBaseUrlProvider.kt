package com.vk.superapp.core

import androidx.compose.ui.platform.b2_2

private object StaticBaseUrlProvider : Function0<String?> {
    /**
     * Although the type is nullable, it always returns "static." followed by b2_2.a.
     */
    override fun invoke() = "static.${b2_2.a}"
}
