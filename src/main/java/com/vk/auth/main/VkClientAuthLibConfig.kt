package com.vk.auth.main

import android.content.Context
import com.vk.api.sdk.VKApiConfig
import com.vk.auth.external.VkExternalServiceAuthMethod
import com.vk.superapp.api.core.SuperappApiCore
import sessions.AuthBridgeSessionRepository
import sessions.SessionRepository

/** What the auth library works with: the app, its VK API settings and its silent-token exchange. */
class VkClientAuthLibConfig(
    val context: Context,
    val apiConfig: VKApiConfig,
    val silentTokenExchanger: SilentTokenExchanger?,
    val externalAuthMethod: VkExternalServiceAuthMethod,
    val sessionRepository: SessionRepository,
) {
    /** The title the login screen shows over its form; none by default. */
    var titleInfo: TitleInfo? = null

    /** The device's password manager; none here. */
    var credentialsProvider: com.vk.auth.credentials.CredentialsProvider? = null

    /** The other VK apps' silent-auth accounts on this device; none here. */
    var silentAuthClient: com.vk.silentauth.client.SilentAuthClient? = null

    /** The app's legal links; no support link is set here. */
    var legalInfo = VkClientLegalInfo(null)

    class TitleInfo(val title: String?)

    class VkClientLegalInfo(val clientSupportServiceLink: String?)

    class Builder(context: Context) {
        private val context = context.applicationContext
        private var externalAuthMethod = VkExternalServiceAuthMethod.APP
        private var silentTokenExchanger: SilentTokenExchanger? = null

        fun setExternalAuthMethod(method: VkExternalServiceAuthMethod) = apply { externalAuthMethod = method }

        fun setSilentTokenExchanger(exchanger: SilentTokenExchanger) = apply { silentTokenExchanger = exchanger }

        fun build() = VkClientAuthLibConfig(
            context,
            VKApiConfig(
                context,
                context.resources.getInteger(games.my.cloud.R.integer.vk_client_id),
                baseUrlProvider = SuperappApiCore::apiBaseUrl,
                deviceIdProvider = SuperappApiCore::getDeviceId,
            ),
            silentTokenExchanger,
            externalAuthMethod,
            AuthBridgeSessionRepository,
        )
    }
}
