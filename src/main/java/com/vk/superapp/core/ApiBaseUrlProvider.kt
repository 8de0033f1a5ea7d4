package com.vk.superapp.core

import com.vk.superapp.api.core.SuperappApiCore
private object ApiBaseUrlProvider : Function0<String> {
    /**
     * Reads SuperappApiCore.vkHost again on each call and prefixes it with "api.".
     */
    override fun invoke() = "api.${SuperappApiCore.vkHost}"
}
