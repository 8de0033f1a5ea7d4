package com.vk.auth.external

/** How the VK app is asked to sign in: through itself or through the web. */
enum class VkExternalServiceAuthMethod { APP, WEB }
