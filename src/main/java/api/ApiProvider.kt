package api

import com.vk.api.sdk.VKApiConfig
import com.vk.api.sdk.VKApiManager

/** How the SDK gets its VK API client. */
sealed class ApiProvider {

    abstract fun createManager(): VKApiManager

    /** A client built from [config], then set up by [configure] (its credentials listener …). */
    class FromConfig(private val config: () -> VKApiConfig, private val configure: (VKApiManager) -> Unit) : ApiProvider() {
        override fun createManager() = VKApiManager(config()).also(configure)
    }
}
