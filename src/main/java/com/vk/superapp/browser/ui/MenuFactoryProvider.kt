/*
 * Builds the browser menu factory by reaching through the view's listener, which must be a
 * VkBrowserFragment.Host, to its fragment. The factory gets the fragment's context, presenter and
 * browser view, plus whether the cached web view entry allows adding to favorites.
 */
package com.vk.superapp.browser.ui

import com.vk.superapp.SuperappBrowserCore
import com.vk.superapp.browser.internal.cache.WebViewCacheEntry
import com.vk.superapp.browser.ui.menu.VkBrowserMenuFactory
import games.my.cloud.R

internal class MenuFactoryProvider(private val browserView: VkBrowserView) :
    () -> VkBrowserMenuFactory {

    override fun invoke(): VkBrowserMenuFactory {
        val host = browserView.listener as VkBrowserFragment.Host
        val alwaysHidden = setOf(
            R.id.vk_mini_app_about,
            R.id.vk_mini_app_fave,
            R.id.vk_mini_app_share,
            R.id.vk_mini_app_qr,
            R.id.vk_mini_app_notification,
            R.id.vk_mini_app_add_to_home,
            R.id.vk_mini_app_report,
            R.id.vk_mini_app_cache,
            R.id.vk_mini_app_delete
        )
        // Falls back to a set holding only the QR item when the settings give no hidden ids.
        val menuIds = SuperappBrowserCore.settings.menuSettings.hiddenIds
            ?: setOf(R.id.vk_mini_app_qr)
        val fragment = host.fragment
        val context = fragment.requireContext()
        val presenter = fragment.presenter
        val view = fragment.browserView
        val view1 = fragment.browserView
        alwaysHidden.plus(menuIds)
        // The cast requires the delegate's state to be a WebViewCacheEntry, and any other state
        // throws ClassCastException.
        val entry = (fragment.browserDelegate.value.state as WebViewCacheEntry)
        return VkBrowserMenuFactory(
            context,
            presenter,
            view,
            view1,
            entry.view.isAddToFavoritesEnabled
        )
    }
}
