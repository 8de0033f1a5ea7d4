package com.vk.superapp.browser.ui

/**
 * Closes the app in the browser
 */
internal class UninstallDismissAction(private val view: VkBrowserView) : kotlin.jvm.functions.Function0<kotlin.Unit> {

    override operator fun invoke() {
        // Queued as a pending action after a successful uninstall.
        view.browser.closeApp(true)
    }

}
