/*
 * Reports a failed WebView creation to the browser's error listener as a NullPointerException with
 * a fixed message; the cast throws unless the listener is VkBrowserFragment.ErrorHandler.
 */
package com.vk.superapp.browser.internal.browser

import com.vk.superapp.browser.ui.VkBrowserFragment
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

internal class VkWebBrowserErrorLambda(
    private val webBrowser: VkWebBrowser
) : Lambda<Unit>(0), Function0<Unit> {

    override fun invoke() {
        (webBrowser.errorListener as VkBrowserFragment.ErrorHandler).onError(NullPointerException("Failed to create WebView"))
    }
}
