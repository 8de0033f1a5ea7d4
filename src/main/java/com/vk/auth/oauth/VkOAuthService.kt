package com.vk.auth.oauth

import games.my.cloud.R

/** A service a VK account can be signed in with: its button's name. */
enum class VkOAuthService(val titleRes: Int) {
    VK(R.string.vk_auth_oauth_vk),
    OK(R.string.vk_auth_oauth_ok),
    MAILRU(R.string.vk_auth_oauth_mailru),
    ESIA(R.string.vk_auth_oauth_esia),
}
