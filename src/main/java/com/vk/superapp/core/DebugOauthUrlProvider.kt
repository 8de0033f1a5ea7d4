/*
 * Supplies an OAuth address made of "api.", the current vkHost and "/oauth".
 */
package com.vk.superapp.core

import com.vk.superapp.api.core.SuperappApiCore
private object DebugOauthUrlProvider : Function0<String?> {
    override fun invoke() = "api.${SuperappApiCore.vkHost}/oauth"
}
