/*
 * Supplies the API host by prefixing the current vkHost with "api.".
 */
package com.vk.superapp.core

import com.vk.superapp.api.core.SuperappApiCore
private object ApiBaseUrlFallbackProvider : Function0<String?> {
    override fun invoke() = "api.${SuperappApiCore.vkHost}"
}
