package com.vk.superapp.browser.ui

/** Closes the browser of an app just uninstalled, once its message is shown. */
internal class UninstallCloseRunnable(private val view: VkBrowserView) : Runnable {
    override fun run() = view.close(true)
}
