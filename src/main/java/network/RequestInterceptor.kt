package network

import okhttp3.Interceptor
import okhttp3.Response

/**
 * Asks every request for JSON, from the Android client.
 */
class RequestInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response =
        chain.proceed(
            chain.request().newBuilder()
                .header("Accept", "application/json")
                .header("X-Platform", "android")
                .build()
        )
}
