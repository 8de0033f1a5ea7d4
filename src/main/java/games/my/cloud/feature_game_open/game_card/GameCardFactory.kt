package games.my.cloud.feature_game_open.game_card

import games.my.cloud.base.BuildConfig
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient
import remote.ApiClient

/**
 * Builds the cloud API client on the app's HTTP client.
 */
object GameCardFactory {

    /** A system property that, when set, replaces [BuildConfig.API_URL] (the start and tests). */
    const val API_URL_PROPERTY = "games.my.cloud.api_url"

    fun createApiClient(okHttpClient: OkHttpClient): ApiClient =
        ApiClient(okHttpClient, (System.getProperty(API_URL_PROPERTY) ?: BuildConfig.API_URL).toHttpUrl())
}
