/*
 * Pairs a WebView with its client, which can be replaced later.
 */
package com.vk.superapp.browser.internal.utils

import android.webkit.WebView
import android.webkit.WebViewClient

internal data class WebViewHolder(
    val webView: WebView,
    var client: WebViewClient
) {
    override fun toString(): String = "Holder(webView=$webView, client=$client)"
}
