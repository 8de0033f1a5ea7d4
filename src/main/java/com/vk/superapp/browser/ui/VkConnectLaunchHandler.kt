/*
 * Shows the connect screen and logs an analytics event when the app enables it and the view has a
 * connect helper. Otherwise it hides the connect view.
 */
package com.vk.superapp.browser.ui

import com.vk.core.extensions.show
import com.vk.superapp.api.dto.app.WebApiApplication

internal class VkConnectLaunchHandler(private val browserView: VkBrowserView) :
    (WebApiApplication) -> Unit {

    override fun invoke(application: WebApiApplication) {
        val vkConnectHelper = browserView.vkConnectHelper
        val vkConnectAvailable = application.vkConnectEnabled && vkConnectHelper != null
        if (vkConnectAvailable) {
            // The helper is a local value that the check above proved non-null, so the assertion
            // holds.
            vkConnectHelper!!.connectView.show()
            vkConnectHelper.delegate.analytics?.trackEvent("mini_app_vk_connect_launch_screen_enter")
        } else {
            browserView.setVkConnectVisible(false)
        }
    }
}
