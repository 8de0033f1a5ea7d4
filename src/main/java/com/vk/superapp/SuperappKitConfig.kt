/*
 * Collects the settings, auth config and analytics config that SuperappKit.initialize consumes.
 * The Builder wraps a settings builder and an auth builder and lets callers set the tracker ID and
 * token exchanger. build then applies public-variant overrides from a resource flag, sets the
 * device ID providers and an API provider, reads a version from manifest metadata and assembles
 * the final config.
 */
package com.vk.superapp

import android.app.Application
import android.content.pm.PackageManager
import api.ApiProvider
import com.vk.auth.SessionLogoutHandler
import com.vk.auth.external.VkExternalServiceAuthMethod
import com.vk.auth.main.SilentTokenExchanger
import com.vk.auth.main.VkClientAuthLibConfig
import com.vk.superapp.analytics.AnalyticsConfig
import com.vk.superapp.core.SuperappSettings
import deviceid.DeviceIdProvider
import device.GoogleAdvertisingIdProvider
import games.my.cloud.R
import identity.SecondaryDeviceIdProvider
import providers.DeviceIdProviders

/**
 * Configuration container for Superapp services initialization.
 */
@Suppress("unused")
class SuperappKitConfig(
        internal val settings: SuperappSettings,
        internal val authConfig: VkClientAuthLibConfig,
        val analyticsConfig: AnalyticsConfig
) {

    class Builder(private val application: Application) {

        private val settingsBuilder: SuperappSettings.Builder = SuperappSettings.Builder(application)
        private val authConfigBuilder: VkClientAuthLibConfig.Builder = VkClientAuthLibConfig.Builder(application)
        /**
         * This starts from a default AnalyticsConfig and is replaced by copies, so each setter and
         * build keep the earlier changes.
         */
        private var analyticsConfig: AnalyticsConfig = AnalyticsConfig()

        /** The app's id in the tracker SDK, which the SDK's analytics go to. */
        fun setMyTrackerId(id: String) = apply { analyticsConfig = analyticsConfig.copy(myTrackerTrackerId = id) }

        /** The auth library's exchange of silent tokens for the app's own VK connection. */
        fun setSilentTokenExchanger(exchanger: SilentTokenExchanger) = apply { authConfigBuilder.setSilentTokenExchanger(exchanger) }

        /**
         * Builds the [SuperappKitConfig]
         */
        fun build(): SuperappKitConfig {
            // When the resource flag is true, tracker analytics are disabled, external auth uses
            // the web method and settings are marked public. createAnalyticsBridge then returns
            // the default bridge even if a tracker ID was set.
            val isVKCom = application.resources.getBoolean(R.bool.vk_public_superappkit)
            if (isVKCom) {
                analyticsConfig = analyticsConfig.copy(
                        disableMyTrackerAnalytics = true
                )
                authConfigBuilder.setExternalAuthMethod(VkExternalServiceAuthMethod.WEB)
                settingsBuilder.isPublicCom = true
            }

            // A provider that fails to load is passed on as null
            settingsBuilder.deviceIdProvider = DeviceIdProviders(
                arrayListOf<DeviceIdProvider?>(
                    runCatching { GoogleAdvertisingIdProvider }.getOrNull(),
                    runCatching { SecondaryDeviceIdProvider }.getOrNull()
                )
            )

            // The auth config is built first because both API provider lambdas capture it. The
            // second lambda sets a SessionLogoutHandler as the illegal-credentials listener on the
            // value it receives.
            val authConfig = authConfigBuilder.build()
            settingsBuilder.apiProvider = ApiProvider.FromConfig({ authConfig.apiConfig }, {
                it.illegalCredentialsListener = SessionLogoutHandler(authConfig.context)
            })

            val appContext = settingsBuilder.appContext
            // The GET_META_DATA flag is needed for metaData to be filled in for the sak_version
            // read below.
            val applicationInfo = appContext.packageManager.getApplicationInfo(appContext.packageName, PackageManager.GET_META_DATA)
            // The preset is fixed to DEFAULT, and every other field is read from the settings
            // builder after the overrides above.
            val settings = SuperappSettings(
                settingsBuilder.appContext,
                settingsBuilder.storageDir,
                settingsBuilder.appInfo,
                settingsBuilder.apiProvider,
                SuperappSettings.Preset.DEFAULT,
                settingsBuilder.debugConfig,
                settingsBuilder.browserConfig,
                applicationInfo.metaData.get("sak_version").toString(),
                settingsBuilder.deviceIdProvider,
                settingsBuilder.togglesConfig,
                settingsBuilder.executorProvider,
                settingsBuilder.isPublicCom,
                settingsBuilder.isDebug
            )

            return SuperappKitConfig(settings, authConfig, analyticsConfig)
        }
    }
}
