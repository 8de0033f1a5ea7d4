/*
 * Holds a provider function that returns an OkHttpClient when called.
 */
package app.http

import okhttp3.OkHttpClient

class HttpClientHolder(
    val clientProvider: () -> OkHttpClient,
)
