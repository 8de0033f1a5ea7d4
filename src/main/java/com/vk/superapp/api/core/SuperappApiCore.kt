package com.vk.superapp.api.core

import android.app.Application
import app.host.HostInitializer
import authdata.AuthData
import com.vk.api.sdk.VKApiManager
import com.vk.core.preference.Preference
import com.vk.superapp.core.SuperappSettings

/**
 * The SDK's VK API: its client, the VK host its calls go to and the app they go for. The system
 * property [API_URL_PROPERTY] points every VK host's calls at another base URL (a stand-in server on
 * this machine).
 */
object SuperappApiCore {

    const val API_URL_PROPERTY = "com.vk.api.url"

    /** The VK host: vk.com, or the host saved from the last start or chosen by a toggle. */
    @Volatile
    @JvmStatic
    var vkHost: String = "vk.com"

    lateinit var hostInitializer: HostInitializer
    private lateinit var settings: SuperappSettings
    private lateinit var apiManager: VKApiManager

    fun init(settings: SuperappSettings) {
        this.settings = settings
        hostInitializer = HostInitializer(settings.appContext)
        apiManager = settings.apiProvider.createManager()
        updateCredentials(app.core.SuperappUtils.superappAuth.getAuthData())
    }

    val application: Application get() = settings.appContext

    /** `https://api.<vk host>/`, or the base URL the setting names. */
    @JvmStatic
    fun apiBaseUrl(): String = System.getProperty(API_URL_PROPERTY) ?: "https://api.$vkHost/"

    /** The API's addresses: [Config.hostUrl], where the SDK's statistics go. */
    val config: Config get() = Config(apiBaseUrl())

    class Config(val hostUrl: String) {
        val apiConfig = ApiConfig()
    }

    class ApiConfig {
        val hosts = Hosts()
    }

    class Hosts {
        /** Where VK's web pages (a mini app's about page) are. */
        fun webHost(): String = settings.browserConfig.webHost
    }

    @JvmStatic
    fun getApiManager(): VKApiManager = apiManager

    @JvmStatic
    fun getAppId(): Int = settings.appInfo.appId.toInt()

    @JvmStatic
    fun getClientId(): Int = getAppId()

    @JvmStatic
    fun getSakVersion(): String = settings.sakVersion

    /** The first device id a provider of the app has, null before one is known. */
    @JvmStatic
    fun getDeviceId(): String? = settings.deviceIdProvider.providers.firstNotNullOfOrNull { it.getDeviceId() }

    @JvmStatic
    fun getDeviceIdProviders(): List<deviceid.DeviceIdProvider> = settings.deviceIdProvider.providers

    /** The signed-in user's token; throws when nobody is signed in. */
    @JvmStatic
    fun getValidatedToken(): String = checkNotNull(apiManager.credentials?.accessToken) { "No VK user signed in" }

    /** The API's calls go with [authData]'s token from now on (anonymously without one). */
    fun updateCredentials(authData: AuthData) {
        if (!::apiManager.isInitialized) return
        apiManager.credentials = authData.accessToken?.let { VKApiManager.Credentials(it, authData.secret, authData.userId) }
    }

    /** Makes [host] the VK host: saved for the next start and told to the host listeners. */
    @JvmStatic
    fun setVKHostInternal(host: String) {
        vkHost = host
        Preference.putString(HostInitializer.PREFS, HostInitializer.KEY, host)
        hostInitializer.items.filterIsInstance<(String) -> Unit>().forEach { it(host) }
    }
}
