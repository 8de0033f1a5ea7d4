package network

import okhttp3.Interceptor
import okhttp3.Response

/**
 * Tells the server which app version (name and code) and Android version send each request.
 */
class VersionInterceptor(
    private val versionName: String,
    private val versionCode: String,
    private val osVersion: String,
) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response =
        chain.proceed(
            chain.request().newBuilder()
                .header("X-App-Version", versionName)
                .header("X-App-Build", versionCode)
                .header("X-OS-Version", osVersion)
                .build()
        )
}
