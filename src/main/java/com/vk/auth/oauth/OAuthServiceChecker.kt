package com.vk.auth.oauth

/** Whether a service's sign-in can run here: its SDK is in the app. */
object OAuthServiceChecker {
    private val sdkClasses = mapOf(
        VkOAuthService.MAILRU to "ru.mail.auth.sdk.MailRuAuthSdk",
        VkOAuthService.OK to "com.vk.oauth.ok.VkOkOauthManager",
        VkOAuthService.ESIA to "com.vk.auth.oauth.esia.VkEsiaOauthManager",
        VkOAuthService.VK to "com.vk.auth.oauth.vk.VkExternalOauthManager",
    )

    @JvmStatic
    fun isSupported(service: VkOAuthService) = runCatching { Class.forName(sdkClasses.getValue(service)) }.isSuccess
}
