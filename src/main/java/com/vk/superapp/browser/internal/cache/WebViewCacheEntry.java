/*
 * Wraps a cached web view with its config and disposes of it once, either by detaching it or by
 * destroying it.
 */
package com.vk.superapp.browser.internal.cache;

import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.WebView;

import kotlin.text.StringsKt;

import state.BrowserState;
import webconfig.WebViewConfig;

public final class WebViewCacheEntry implements BrowserState, CachedWebView.Listener {
    public final CachedWebView view;
    public final WebViewConfig config;
    public boolean destroyed;
    public boolean detached;

    /**
     * The entry listens to the cached view only when that view has no usable url yet.
     */
    public WebViewCacheEntry(CachedWebView view, WebViewConfig config) {
        this.view = view;
        this.config = config;
        if (!hasValidUrl()) {
            view.listener = this;
        }
    }

    public final boolean hasValidUrl() {
        String url = view.url;
        // Both null and whitespace-only urls count as missing.
        return !(url == null || StringsKt.isBlank(url));
    }

    // Persistent web views are only detached from their parent, others are destroyed
    public final void destroyView() {
        // The destroyed flag makes repeated calls no-ops, so a web view is never detached or
        // destroyed twice.
        if (destroyed) {
            return;
        }
        destroyed = true;
        // Detaching keeps a persistent web view alive for reuse.
        if (config instanceof WebViewConfig.Persistent) {
            WebView webView = view.webView;
            if (webView != null) {
                ViewParent parent = webView.getParent();
                if (parent != null) {
                    ((ViewGroup) parent).removeView(webView);
                }
            }
        } else {
            WebView webView = view.webView;
            if (webView != null) {
                webView.destroy();
            }
        }
    }
}
