/*
 * Supplies the host activity for the action controller by converting the wrapped browser view's
 * context to an Activity on every call, so the result follows the context the view has at that
 * moment.
 */
package com.vk.superapp.browser.ui;

import android.app.Activity;

import com.vk.superapp.browser.internal.ui.shortcats.ActionController;

@SuppressWarnings("Unused")
public final class ActivityProvider implements ActionController.Host {

    public final VkBrowserView view;

    public ActivityProvider(VkBrowserView vkBrowserView) {
        this.view = vkBrowserView;
    }

    @Override // com.vk.superapp.browser.internal.ui.shortcats.ActionController.Host
    public Activity getActivity() {
        return com.vk.core.extensions.ContextExtKt.toActivitySafe(this.view.getContext());
    }
}
