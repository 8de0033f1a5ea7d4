/*
 * WebViewClient that loads marked requests through a ProxyRequestHandler instead of the WebView. A
 * request is proxied only when the view and the request are present, the proxy is enabled and the
 * URL contains the marker. The proxy's response is turned into a WebResourceResponse, and its
 * Set-Cookie headers are stored for the original URL.
 */
package com.vk.superapp.browser.internal.utils

import android.annotation.TargetApi
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import com.vk.superapp.browser.internal.utils.proxy.ProxyRequestHandler
import com.vk.superapp.core.utils.WebLogger
import di.ProxyDependencies
import webrequest.WebRequestData

/**
 * Обертка для WebView, которая позволяет перехватывать и перенаправлять запросы через [ProxyRequestHandler].
 */
internal open class ProxyWebViewClient : WebViewClient() {

	val requestProxy = ProxyRequestHandler(ProxyDependencies())

	@TargetApi(21)
	final override fun shouldInterceptRequest(
		view: WebView?,
		request: WebResourceRequest?,
	): WebResourceResponse? {
		if (view == null) return super.shouldInterceptRequest(view, request)
		// The cast selects the WebResourceRequest overload of the super method rather than the
		// String one.
		if (request == null) return super.shouldInterceptRequest(view, null as WebResourceRequest?)
		val proxy = requestProxy
		if (!proxy.enabled.get()) return super.shouldInterceptRequest(view, request)
		val url = request.url
		val webRequest = WebRequestData(url, request.method, request.requestHeaders)
		// Через прокси идут только запросы с маркером _VK_PROXY_REQUEST_ в URL
		val response = if (!url.toString().contains("_VK_PROXY_REQUEST_", false)) {
			null
		} else {
			try {
				val proxyResponse = proxy.createCall(view.context, webRequest).execute()
				val cookieHandler = proxy.cookieHandler
				if (cookieHandler != null) {
					val requestUrl = url.toString()
					// Сохраняем Set-Cookie из ответа прокси для исходного URL
					val cookies: List<String>? = proxyResponse.headers.values("Set-Cookie")
					if (cookies != null) {
						// All Set-Cookie values are joined with ", " into one string for the
						// cookie manager.
						cookieHandler.cookieManager.setCookie(requestUrl, cookies.joinToString(", "))
					}
				}
				ProxyRequestHandler.toWebResourceResponse(proxyResponse)
			} catch (e: Exception) {
				WebLogger.logException(e)
				// On failure the WebView gets the handler's error response and does not fall back
				// to a normal load.
				ProxyRequestHandler.errorResponse
			}
		}
		return response ?: super.shouldInterceptRequest(view, request)
	}
}
