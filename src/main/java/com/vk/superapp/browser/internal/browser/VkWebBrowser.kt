package com.vk.superapp.browser.internal.browser

import android.annotation.SuppressLint
import android.content.MutableContextWrapper
import android.graphics.Bitmap
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.view.ViewGroup
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebView
import app.core.SuperappUtils
import com.vk.superapp.SuperappBrowserCore
import com.vk.superapp.browser.internal.bridges.JsApiEvent
import com.vk.superapp.browser.internal.bridges.JsApiMethodType
import com.vk.superapp.browser.internal.bridges.js.JsVkBrowserCoreBridge
import com.vk.superapp.browser.internal.cache.CachedWebView
import com.vk.superapp.browser.internal.cache.WebViewCacheEntry
import com.vk.superapp.browser.internal.utils.ProxyWebViewClient
import com.vk.superapp.browser.internal.utils.VkWebFileChooserImpl
import com.vk.superapp.browser.links.LinkActionCallback
import com.vk.superapp.browser.links.LinkProcessor
import com.vk.superapp.browser.ui.router.StackSuperrappUiRouter
import com.vk.superapp.core.errors.WelsaLioErrors
import com.vk.superapp.core.utils.WebLogger
import java.util.concurrent.ConcurrentHashMap
import org.json.JSONObject
import webconfig.WebViewConfig
import browserview.BrowserView

/**
 * A mini app's web view: it shows the page, lets the page call [JsVkBrowserCoreBridge] as
 * `window.AndroidBridge`, and sends the page the answers and events as vk-bridge's
 * `VKWebAppEvent`s. A mini app's web view ([WebViewConfig.Persistent]) stays in the browser cache
 * when the screen goes and comes back with the page as it was.
 */
class VkWebBrowser(private val appId: Long?) : BrowserView.BrowserPresenter {

    /** The screen the page is shown in. */
    override var view: BrowserView? = null

    /** Told when the web view cannot be made. */
    var errorListener: Any? = null

    /** Told each time a page has loaded. */
    var onPageLoaded: (() -> Unit)? = null

    lateinit var state: WebViewCacheEntry
        private set

    private val main = Handler(Looper.getMainLooper())

    /** The request_id of each method's open call, given back with its answer. */
    private val requestIds = ConcurrentHashMap<JsApiMethodType, String>()

    val webView: WebView? get() = state.view.webView

    /** The cached page of this mini app, else a new web view; null when none can be made. */
    @SuppressLint("SetJavaScriptEnabled", "JavascriptInterface")
    fun createWebView(root: ViewGroup, bridge: JsVkBrowserCoreBridge, fileChooser: VkWebFileChooserImpl): WebView? {
        // a cached page no other screen shows (of this app's run)
        val cached = (appId?.let { SuperappBrowserCore.browserCache.get(it) } as? WebViewCacheEntry)
            ?.takeIf { it.view.webView?.let { view -> view.parent == null && view.context.applicationContext === root.context.applicationContext } == true }
        val config = if (appId != null) WebViewConfig.Persistent else WebViewConfig.Default
        val webView = cached?.view?.webView?.also { (it.context as MutableContextWrapper).baseContext = root.context }
            ?: runCatching { WebView(MutableContextWrapper(root.context)) }.getOrNull()
        if (webView == null) {
            VkWebBrowserErrorLambda(this).invoke()
            return null
        }
        webView.settings.javaScriptEnabled = true
        webView.settings.domStorageEnabled = true
        webView.removeJavascriptInterface(JS_INTERFACE)
        webView.addJavascriptInterface(bridge, JS_INTERFACE)
        // a page sees a changed interface only once it loads again
        if (cached != null) webView.reload()
        val view = CachedWebView(cached?.view?.url, webView)
        webView.webViewClient = object : ProxyWebViewClient() {
            override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
                this@VkWebBrowser.state.view.url = url
            }

            override fun onPageFinished(view: WebView, url: String) {
                onPageLoaded?.invoke()
            }

            /** A link to another site is not the mini app's: the user says where it opens. */
            override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
                val url = request.url
                val page = state.view.url?.let(Uri::parse)
                if (url.scheme !in setOf("http", "https") || page == null || url.host == page.host) return false
                (SuperappUtils.superappUiRouter as? StackSuperrappUiRouter)
                    ?.openLink(url.toString(), LinkActionCallback(LinkProcessor(), view.context, url.toString()))
                return true
            }
        }
        webView.webChromeClient = object : WebChromeClient() {
            override fun onShowFileChooser(view: WebView, callback: ValueCallback<Array<Uri>>, params: FileChooserParams) =
                fileChooser.onShowFileChooser(callback, params)
        }
        state = WebViewCacheEntry(view, config)
        if (appId != null) SuperappBrowserCore.browserCache.put(appId, state)
        root.addView(webView, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        return webView
    }

    /** Whether the page is already there (a cached mini app's). */
    fun isLoaded(): Boolean = state.hasValidUrl()

    fun loadUrl(url: String) {
        state.view.url = url
        webView?.loadUrl(url)
    }

    /** The page's call of [type] now open, with its [requestId]. */
    fun onMethodCalled(type: JsApiMethodType, requestId: String?) {
        requestId?.let { requestIds[type] = it } ?: requestIds.remove(type)
    }

    fun getMethodName(type: JsApiMethodType): String = type.methodName

    fun sendMethodSuccess(type: JsApiMethodType, data: JSONObject) =
        sendJsEvent(type.methodName + "Result", withRequestId(type, data))

    /** Answers [type]'s call with [error] (its `error_type` and `error_data`). */
    fun sendError(type: JsApiMethodType, error: JSONObject) =
        sendJsEvent(type.methodName + "Failed", withRequestId(type, error))

    fun sendError(type: JsApiMethodType, error: WelsaLioErrors.Client, extra: Pair<String, Any?>?) =
        sendError(type, error.createError().also { json -> extra?.let { json.getJSONObject("error_data").put(it.first, it.second) } })

    fun sendSuccess(type: JsApiMethodType, data: JSONObject) = sendMethodSuccess(type, data)

    fun sendResult(type: JsApiMethodType, requestId: String?, data: JSONObject) =
        sendMethodSuccess(type, if (requestId == null) data else data.put("request_id", requestId))

    fun sendClientError(type: JsApiMethodType, error: WelsaLioErrors.Client, extra: Pair<String, Any?>?) = sendError(type, error, extra)

    fun sendEvent(event: JsApiEvent, data: JSONObject) = sendJsEvent(event.eventName, data)

    private fun withRequestId(type: JsApiMethodType, data: JSONObject): JSONObject {
        val id = requestIds.remove(type)
        if (id != null && !data.has("request_id")) data.put("request_id", id)
        return data
    }

    /** Runs [script] in the page. */
    fun evaluateJs(script: String) {
        main.post { webView?.evaluateJavascript(script, null) }
    }

    /** Dispatches `VKWebAppEvent` with {type: [event], data: [data]} in the page. */
    fun sendJsEvent(event: String, data: JSONObject) {
        val detail = JSONObject().put("type", event).put("data", data)
        val script = "window.dispatchEvent(new CustomEvent('VKWebAppEvent', {detail: $detail}));"
        WebLogger.log("to the page: $detail")
        evaluateJs(script)
    }

    fun onBackPressed(): Boolean {
        val webView = webView ?: return false
        if (!webView.canGoBack()) return false
        webView.goBack()
        return true
    }

    fun destroy() = state.destroyView()

    /** The app is done with: its page no longer kept for its next opening when [forget]. */
    fun closeApp(forget: Boolean) {
        if (forget) appId?.let(SuperappBrowserCore.browserCache::remove)
    }

    companion object {
        const val JS_INTERFACE = "AndroidBridge"
    }
}
