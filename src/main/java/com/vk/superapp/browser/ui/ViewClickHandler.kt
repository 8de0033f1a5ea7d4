/*
 * Ignores the clicked view and lets the fragment's view handle the click.
 */
package com.vk.superapp.browser.ui

import android.view.View

internal class ViewClickHandler(private val browserView: VkBrowserView) : (View) -> Unit {

    override fun invoke(view: View) {
        browserView.fragment.view.handleViewClick()
    }
}
