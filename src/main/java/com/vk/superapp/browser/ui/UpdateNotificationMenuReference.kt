/*
 * Acts as a bound reference to the view's updateNotificationMenu, passing the given flag straight
 * to that view's menu notifications toggle.
 */
package com.vk.superapp.browser.ui

import kotlin.jvm.internal.FunctionReferenceImpl

internal class UpdateNotificationMenuReference(browserView: VkBrowserView) :
    FunctionReferenceImpl(1, browserView, VkBrowserView::class.java, "updateNotificationMenu", "updateNotificationMenu(Z)V", 0),
    (Boolean) -> Any? {
    override fun invoke(enabled: Boolean) {
        val receiver = receiver as VkBrowserView
        receiver.menu.setNotificationsEnabled(enabled)
    }
}
