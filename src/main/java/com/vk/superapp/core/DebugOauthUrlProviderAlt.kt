/*
 * Returns the same OAuth address as DebugOauthUrlProvider, built from the current vkHost.
 */
package com.vk.superapp.core

import com.vk.superapp.api.core.SuperappApiCore
private object DebugOauthUrlProviderAlt : Function0<String?> {
    override fun invoke() = "api.${SuperappApiCore.vkHost}/oauth"
}
