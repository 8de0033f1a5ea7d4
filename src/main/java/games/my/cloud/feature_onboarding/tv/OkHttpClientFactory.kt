/*
 * Builds a configured OkHttp client from a companion function, so no factory instance is needed;
 * it puts Conscrypt first among process-wide security providers, sets 15-second timeouts, adds two
 * interceptors and a cookie jar.
 */
package games.my.cloud.feature_onboarding.tv

import java.security.Security
import java.util.concurrent.TimeUnit

import factory.ClientFactory

import network.AppCookieJar
import network.RequestInterceptor
import network.VersionInterceptor

import okhttp3.OkHttpClient

import org.conscrypt.Conscrypt

class OkHttpClientFactory : ClientFactory {

    companion object {
        fun buildOkHttpClient(
            versionCode: String,
            versionName: String,
            androidVersionCode: String,
        ): OkHttpClient {
            return OkHttpClient.Builder().apply {
                // Conscrypt becomes the most preferred security provider
                Security.insertProviderAt(Conscrypt.newProvider(), 1)

                connectTimeout(15, TimeUnit.SECONDS)
                readTimeout(15, TimeUnit.SECONDS)
                writeTimeout(15, TimeUnit.SECONDS)
                // Application interceptors run in the order added, so RequestInterceptor sees each
                // request before VersionInterceptor.
                addInterceptor(RequestInterceptor())
                addInterceptor(VersionInterceptor(versionName, versionCode, androidVersionCode))
                cookieJar(AppCookieJar())
            }.build()
        }
    }
}
