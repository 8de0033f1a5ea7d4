/*
 * Reports a new RuntimeException through the view's listener, which must be a
 * VkBrowserFragment.Host.
 */
package com.vk.superapp.browser.ui

internal class ReportErrorAction(private val browserView: VkBrowserView) : () -> Unit {
    override fun invoke() {
        (browserView.listener as VkBrowserFragment.Host).reportError(RuntimeException())
    }
}
