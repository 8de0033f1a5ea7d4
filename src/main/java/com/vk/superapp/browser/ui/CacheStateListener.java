/*
 * Receives status and navigation bar config updates from the UI router. Only when the conflict
 * flag is set does it write that config into the view of the presenter's current cache entry.
 */
package com.vk.superapp.browser.ui;

import browserui.BrowserUiRouter;

import com.vk.superapp.browser.internal.cache.WebViewCacheEntry;

import app.welsalio.access.StatusNavBarConfig;

@SuppressWarnings("Unused")
public final class CacheStateListener implements BrowserUiRouter.StatusListener {

    public final VkBrowserView view;

    public CacheStateListener(VkBrowserView vkBrowserView) {
        this.view = vkBrowserView;
    }

    @Override // browserui.BrowserUiRouter.StatusListener
    public void updateCacheState(StatusNavBarConfig status, boolean is_conflict) {
        // getClass() throws NullPointerException if the view's callback is null, so the update
        // fails before any state is touched.
        this.view.callback.getClass();
        if (is_conflict) {
            ((WebViewCacheEntry) this.view.presenter.getState()).view.statusNavBarConfig = status;
        }
    }
}
