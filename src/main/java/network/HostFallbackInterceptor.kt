/*
 * Retries a failed call once against a host chosen by HostResolver. Only UnknownHostException, a
 * SocketException whose message is exactly "Connection reset", or SSLHandshakeException qualify;
 * any other exception is rethrown untouched. The retry also needs the NetworkManager mode to equal
 * c_2.a_2.a and isNeedIgnoreHostFromDomain to return false, otherwise the first exception
 * propagates.
 */
package network

import app.host.HostResolver
import chain.InterceptorChain
import com.vk.core.utils.newtork.NetworkManager
import com.vk.core.utils.newtork.c_2
import com.vk.log.L
import com.vk.superapp.core.utils.WebLogger
import okhttp3.p_2
import okhttp3.t_2
import okhttp3.x_2
import valueprovider.ValueProvider
import java.net.SocketException
import java.net.UnknownHostException
import java.util.Collections
import javax.net.ssl.SSLHandshakeException

internal class HostFallbackInterceptor(val isNeedIgnoreHostFromDomain: ValueProvider<Boolean>) : p_2 {

    override fun a(chain: InterceptorChain): x_2 {
        val request = chain.request
        try {
            return chain.proceed(request)
        } catch (e: Exception) {
            if ((e !is UnknownHostException) &&
                !(e is SocketException && e.message == "Connection reset") &&
                (e !is SSLHandshakeException)
            ) {
                throw e
            }
            val mode = NetworkManager.c.y()
            L.b("Current emitter status = ${mode?.javaClass?.simpleName}")
            if (mode != c_2.a_2.a) throw e
            if (isNeedIgnoreHostFromDomain()) throw e
            // If the retry fails, the request is logged and the retry's own exception is thrown,
            // not the first one.
            val response = try {
                val host = HostResolver.resolveHost(chain)
                chain.proceed(request.replaceHost(host))
            } catch (ex: Exception) {
                WebLogger.a("Error in $request")
                throw ex
            }
            return response
        }
    }

    // Copies the request with only the URL host replaced
    private fun t_2.replaceHost(host: String): t_2 {
        val tags: MutableMap<Class<*>, Any> = if (e.isEmpty()) LinkedHashMap() else e.toMutableMap()
        val headers = c.i()
        val newUrl = a_5.f().apply {
            f(host)
        }.c()

        // An empty tag map becomes emptyMap(), otherwise a fresh unmodifiable LinkedHashMap copy,
        // so the new request does not share its map with the old one.
        return t_2(
            newUrl,
            b,
            headers.c(),
            d,
            if (tags.isEmpty()) emptyMap() else Collections.unmodifiableMap(LinkedHashMap(tags))
        ).apply {
            WebLogger.a("Url changed: ${this@replaceHost.a_5} -> ${this.a_5}")
        }
    }
}
