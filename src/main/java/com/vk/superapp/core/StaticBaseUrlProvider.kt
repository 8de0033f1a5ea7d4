package com.vk.superapp.core

import com.vk.superapp.api.core.SuperappApiCore
private object StaticBaseUrlProvider : Function0<String?> {
    /**
     * Although the type is nullable, it always returns "static." followed by SuperappApiCore.vkHost.
     */
    override fun invoke() = "static.${SuperappApiCore.vkHost}"
}
