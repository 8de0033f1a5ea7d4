/*
 * Handles the outcome of the notification permission dialog for the browser view. Allowing calls
 * the view's notification handler, while cancel and deny both report ALLOW_NOTIFICATIONS to the
 * presenter as a USER_DENIED client error. Each outcome then logs an allow_notifications analytics
 * event, "allow" or "deny", when the data provider has an analytics instance.
 */
package com.vk.superapp.browser.ui;

import com.vk.superapp.browser.internal.bridges.JsApiMethodType;
import com.vk.superapp.browser.internal.utils.analytics.WelsaLioAnalytics;
import com.vk.superapp.core.errors.WelsaLioErrors;

import permissions.PermissionsDialog;

@SuppressWarnings("Unused")
public final class NotificationPermissionListener implements PermissionsDialog.Callback {

    public final VkBrowserView view;

    public NotificationPermissionListener(VkBrowserView vkBrowserView) {
        this.view = vkBrowserView;
    }

    @Override // permissions.PermissionsDialog.Callback
    public void onAllow() {
        VkBrowserView vkBrowserView = this.view;

        // The view is notified before analytics runs, so a missing analytics object never blocks
        // the grant.
        vkBrowserView.onNotificationsAllowed();
        WelsaLioAnalytics analytics = vkBrowserView.dataProvider.getAnalytics();
        // Analytics is optional: a null value skips tracking, but the result has already been
        // delivered.
        if (analytics != null) {
            analytics.trackEvent("allow_notifications", "allow");
        }
    }

    @Override // permissions.PermissionsDialog.Callback
    public void onCancel() {
        VkBrowserView vkBrowserView = this.view;

        vkBrowserView.presenter.sendError(JsApiMethodType.ALLOW_NOTIFICATIONS, WelsaLioErrors.Client.USER_DENIED, null);
        WelsaLioAnalytics analytics = vkBrowserView.dataProvider.getAnalytics();
        if (analytics != null) {
            analytics.trackEvent("allow_notifications", "deny");
        }
    }

    @Override // permissions.PermissionsDialog.Callback
    public void onDeny() {
        VkBrowserView vkBrowserView = this.view;

        vkBrowserView.presenter.sendError(JsApiMethodType.ALLOW_NOTIFICATIONS, WelsaLioErrors.Client.USER_DENIED, null);
        WelsaLioAnalytics analytics = vkBrowserView.dataProvider.getAnalytics();
        if (analytics != null) {
            analytics.trackEvent("allow_notifications", "deny");
        }
    }
}
