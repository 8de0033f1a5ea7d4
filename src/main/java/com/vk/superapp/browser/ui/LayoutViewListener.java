/*
 * Layout listener for the browser view that pairs the view with a FrameLayout, storing both as
 * final fields.
 */
package com.vk.superapp.browser.ui;

import android.widget.FrameLayout;

public final class LayoutViewListener implements VkBrowserView.OnLayoutListener {

    public final FrameLayout layout;
    public final VkBrowserView view;

    public LayoutViewListener(FrameLayout frameLayout, VkBrowserView vkBrowserView) {
        this.layout = frameLayout;
        this.view = vkBrowserView;
    }
}
