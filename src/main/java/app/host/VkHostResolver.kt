/*
 * Keeps the current VK host and rewrites request hosts to it, refreshing it over the network when
 * a request targets the current host.
 */
package app.host

import com.vk.superapp.core.utils.WebLogger
import okhttp3.CacheControl
import okhttp3.Interceptor
import okhttp3.Request

object VkHostResolver {
    @Volatile
    lateinit var oldVkHost: String

    @Volatile
    lateinit var actualVkHost: String

    lateinit var updateHostListener: (String) -> Unit

    /** The VK host changed (saved, chosen by a toggle or loaded here): calls go to [host] now. */
    fun setHost(host: String) {
        actualVkHost = host
    }

    @Synchronized
    fun resolveHost(chain: Interceptor.Chain): String {
        val originalVkHost: String = chain.request().url.host

        // On a match the first line of domain.txt becomes the actual host, the prior one becomes
        // oldVkHost and the listener is told.
        if (originalVkHost.contains(actualVkHost, false)) {
            val vkDomainTxt = "https://vk.ru/domain.txt"

            val response = chain.proceed(
                Request.Builder()
                    .url(vkDomainTxt)
                    .cacheControl(CacheControl.FORCE_NETWORK)
                    .method("GET", null)
                    .build(),
            )

            val newHost = response.body!!.string().substringBefore("\n")

            oldVkHost = actualVkHost
            actualVkHost = newHost
            updateHostListener(newHost)

            WebLogger.log("Load actual host: $actualVkHost")
        } else {
            WebLogger.log("Use saved actual host: $actualVkHost")
        }

        // Example: old "a.test", actual "b.test" turns "api.a.test" into "api.b.test"; oldVkHost
        // must already be set or reading it throws.
        return originalVkHost.replace(oldVkHost, actualVkHost)
    }
}
