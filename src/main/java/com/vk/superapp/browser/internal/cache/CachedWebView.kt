package com.vk.superapp.browser.internal.cache

import android.webkit.WebView
import app.welsalio.access.StatusNavBarConfig

/** A browser's web view and the address it shows; [listener] is told about it while it has none. */
class CachedWebView(@JvmField var url: String?, @JvmField val webView: WebView?) {

    /** The app may be added to the user's favourites (its menu offers it). */
    var isAddToFavoritesEnabled = false

    /** The status and navigation bar config the page set last. */
    @JvmField
    var statusNavBarConfig: StatusNavBarConfig? = null

    @JvmField
    var listener: Listener? = null

    interface Listener
}
