package com.vk.superapp.core

import android.app.Application
import api.ApiProvider
import com.vk.superapp.core.utils.VkBaseExecutorProvider
import java.io.File
import providers.DeviceIdProviders

/** What the mini-app SDK is started with (SuperappKitConfig.Builder builds it). */
class SuperappSettings(
    val appContext: Application,
    val storageDir: File,
    val appInfo: AppInfo,
    val apiProvider: ApiProvider,
    val preset: Preset,
    val debugConfig: DebugConfig,
    val browserConfig: BrowserConfig,
    val sakVersion: String,
    val deviceIdProvider: DeviceIdProviders,
    /** The toggles on unless saved otherwise. */
    val togglesConfig: Set<String>,
    val executorProvider: VkBaseExecutorProvider,
    val isPublicCom: Boolean,
    val isDebug: Boolean,
    /** The mini-app menu's items hidden; null leaves the default. */
    val menuSettings: MenuSettings = MenuSettings(null),
) {
    val isLoggingEnabled: Boolean get() = debugConfig.isLoggingEnabled

    /** The host app: its name, VK app id and version. */
    class AppInfo(val appName: String, val appId: String, val appVersion: String)

    enum class Preset { DEFAULT }

    class MenuSettings(val hiddenIds: Set<Int>?)

    class DebugConfig(val isLoggingEnabled: Boolean)

    /** Mini-app pages load from [webHost]. */
    class BrowserConfig(val webHost: String)

    class Builder(val appContext: Application) {
        var isPublicCom = false
        var isDebug = false
        lateinit var deviceIdProvider: DeviceIdProviders
        lateinit var apiProvider: ApiProvider
        var storageDir: File = appContext.filesDir
        var appInfo = AppInfo(
            appContext.applicationInfo.loadLabel(appContext.packageManager).toString(),
            appContext.resources.getInteger(games.my.cloud.R.integer.vk_client_id).toString(),
            appContext.packageManager.getPackageInfo(appContext.packageName, 0).versionName ?: "",
        )
        var debugConfig = DebugConfig(isLoggingEnabled = false)
        var browserConfig = BrowserConfig("vk.com")
        var togglesConfig: Set<String> = emptySet()
        var executorProvider = VkBaseExecutorProvider()
    }
}
