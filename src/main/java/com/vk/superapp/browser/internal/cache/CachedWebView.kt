package com.vk.superapp.browser.internal.cache

import android.webkit.WebView

/** A browser's web view and the address it shows; [listener] is told about it while it has none. */
class CachedWebView(@JvmField var url: String?, @JvmField val webView: WebView?) {

    @JvmField
    var listener: Listener? = null

    interface Listener
}
