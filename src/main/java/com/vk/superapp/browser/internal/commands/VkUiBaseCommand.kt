package com.vk.superapp.browser.internal.commands

import com.vk.superapp.browser.internal.bridges.js.JsVkBrowserCoreBridge
import com.vk.superapp.browser.internal.utils.VkUiPermissionsHandler
import com.vk.superapp.browser.internal.utils.analytics.WelsaLioAnalytics
import disposal.DisposableBag

/**
 * One vk-bridge method of a mini app: [execute] gets the page's message (JSON) and answers through
 * [bridge]. The controller sets its bridge, analytics, subscriptions and permissions.
 */
abstract class VkUiBaseCommand {

    @JvmField
    var bridge: JsVkBrowserCoreBridge? = null

    @JvmField
    var analytics: WelsaLioAnalytics? = null

    var disposables: DisposableBag? = null

    var permissionsHandler: VkUiPermissionsHandler? = null

    abstract fun execute(options: String?)

    /**
     * Asks for [permission]: [onResult] gets whether it is granted; [onDeny] runs when it cannot be
     * asked.
     */
    fun requestPermission(permission: VkUiPermissionsHandler.Permissions, onResult: (Boolean) -> Unit, onDeny: () -> Unit) {
        val handler = permissionsHandler ?: return onDeny()
        disposables?.add(handler.requestPermission(permission).subscribe(onResult) { onDeny() })
    }
}
