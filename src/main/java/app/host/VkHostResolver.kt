package app.host

import com.vk.superapp.core.utils.WebLogger
import kotlin.text.j_2
import kotlin.text.k_2
import network.RequestChain
import okhttp3.c_2
import okhttp3.t_2

object VkHostResolver {
    @Volatile
    lateinit var oldVkHost: String

    @Volatile
    lateinit var actualVkHost: String

    lateinit var updateHostListener: (String) -> Unit

    /**
     * Synchronized so parallel requests neither fetch the host file at once nor interleave writes
     * to the two host fields. actualVkHost and updateHostListener must be set before the first
     * call, or lateinit access throws.
     */
    @Synchronized
    fun resolveHost(chain: RequestChain): String {
        val originalVkHost: String = chain.request.a.d

        if (k_2.N(originalVkHost, actualVkHost, false)) {
            val vkDomainTxt = "https://vk.ru/domain.txt"

            val response = chain.proceed(
                t_2.a_2()
                    .h(vkDomainTxt)
                    .c(c_2.n)
                    .e("GET", null)
                    .b(),
            )

            val newHost = k_2.e0(response.g!!.v(), "\n")

            // The replaced host is kept in oldVkHost and passed to the final call.
            oldVkHost = actualVkHost
            actualVkHost = newHost
            updateHostListener(newHost)

            WebLogger.a("Load actual host: $actualVkHost")
        } else {
            WebLogger.a("Use saved actual host: $actualVkHost")
        }

        return j_2.I(originalVkHost, oldVkHost, actualVkHost)
    }
}
