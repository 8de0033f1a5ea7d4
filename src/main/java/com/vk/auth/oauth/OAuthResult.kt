package com.vk.auth.oauth

/** What an outside service's sign-in gave: its [service] and the [code] or [token] it handed over. */
class OAuthResult(val service: VkOAuthService, val code: String?, val token: String?)
