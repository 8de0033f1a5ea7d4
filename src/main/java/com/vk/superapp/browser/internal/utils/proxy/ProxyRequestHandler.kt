package com.vk.superapp.browser.internal.utils.proxy

import android.content.Context
import android.webkit.CookieManager
import android.webkit.WebResourceResponse
import di.ProxyDependencies
import java.io.ByteArrayInputStream
import java.util.concurrent.atomic.AtomicBoolean
import okhttp3.Call
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import webrequest.WebRequestData

/**
 * Makes a web view's marked request (its address carries [MARK]) itself: to the address without the
 * mark, with the request's headers and the web view's cookies for it.
 */
class ProxyRequestHandler(private val dependencies: ProxyDependencies) {

    val enabled = AtomicBoolean(true)

    /** Where the answers' cookies go: the web view's own. */
    val cookieHandler: CookieHandler? get() = dependencies.cookieManager()?.let(::CookieHandler)

    class CookieHandler(val cookieManager: CookieManager)

    fun createCall(context: Context, data: WebRequestData): Call {
        val url = data.url.toString().replace(Regex("\\?$MARK(=[^&#]*)?&"), "?").replace(Regex("[?&]?$MARK(=[^&#]*)?"), "")
        val request = Request.Builder().url(url)
        data.headers.forEach { (name, value) -> request.header(name, value) }
        cookieHandler?.cookieManager?.getCookie(url)?.let { request.header("Cookie", it) }
        request.method(data.method, if (data.method == "GET" || data.method == "HEAD") null else ByteArray(0).toRequestBody())
        return dependencies.client.newCall(request.build())
    }

    companion object {
        const val MARK = "_VK_PROXY_REQUEST_"

        /** The answer when a marked request fails. */
        val errorResponse: WebResourceResponse
            get() = WebResourceResponse("text/plain", "utf-8", 502, "Bad Gateway", emptyMap(), ByteArrayInputStream(ByteArray(0)))

        /** [response] as the web view takes it. */
        fun toWebResourceResponse(response: Response): WebResourceResponse {
            val type = response.body?.contentType()
            val headers = response.headers.names().associateWith { response.headers[it]!! }
            return WebResourceResponse(
                type?.let { "${it.type}/${it.subtype}" } ?: "text/plain",
                type?.charset()?.name() ?: "utf-8",
                response.code,
                response.message.ifEmpty { "OK" },
                headers,
                ByteArrayInputStream(response.body?.bytes() ?: ByteArray(0)),
            )
        }
    }
}
