/*
 * Pairs a cached web view entry with its layout listener and exposes them through their wider
 * BrowserState and VkBrowserView.Callback types.
 */
package com.vk.superapp.browser.internal.utils

import com.vk.superapp.browser.internal.cache.WebViewCacheEntry
import com.vk.superapp.browser.ui.LayoutViewListener
import com.vk.superapp.browser.ui.VkBrowserView
import state.BrowserState

internal class BrowserStateHolder(
    state: WebViewCacheEntry,
    listener: LayoutViewListener
) : StateHolder {
    val state: BrowserState = state
    val listener: VkBrowserView.Callback = listener
}
