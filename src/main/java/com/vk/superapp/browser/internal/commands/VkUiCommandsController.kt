/*
 * Routes each vk-bridge call of one browser to the command built for its method. Construction
 * builds the six commands and gives each the same bridge, analytics, permissions handler and
 * subscription bag; execute looks a command up by method type, and dispose ends every subscription
 * the commands added.
 */
package com.vk.superapp.browser.internal.commands

import com.vk.superapp.browser.internal.bridges.JsApiMethodType
import com.vk.superapp.browser.internal.bridges.js.JsVkBrowserCoreBridge
import com.vk.superapp.browser.internal.utils.VkUiPermissionsHandler
import com.vk.superapp.browser.internal.utils.analytics.WelsaLioAnalytics
import com.vk.superapp.browser.ui.VkBrowserFragment
import disposal.DisposableBag

/** The commands of one browser by the vk-bridge method they answer. */
class VkUiCommandsController(
    fragment: VkBrowserFragment,
    bridge: JsVkBrowserCoreBridge,
    analytics: WelsaLioAnalytics?,
    permissionsHandler: VkUiPermissionsHandler,
) {
    /**
     * One bag shared by all the commands, so a single dispose ends every request any of them
     * started.
     */
    private val disposables = DisposableBag()

    private val commands: Map<JsApiMethodType, VkUiBaseCommand> = mapOf(
        JsApiMethodType.JOIN_GROUP to VkUiJoinGroupCommand(fragment),
        JsApiMethodType.LEAVE_GROUP to VkUiLeaveGroupCommand(),
        JsApiMethodType.GET_PHONE_NUMBER to VkUiGetPhoneNumberCommand(fragment),
        JsApiMethodType.STORAGE_GET to VkUiStorageGetCommand(),
        JsApiMethodType.SHOW_COMMUNITY_WIDGET_PREVIEW_BOX to VkUiShowCommunityWidgetCommand(),
        JsApiMethodType.KEEP_SCREEN_ON to VkUiKeepScreenOnCommand(fragment),
    )

    /**
     * Runs once at construction, so no command can be executed before it has its bridge.
     */
    init {
        commands.values.forEach {
            it.bridge = bridge
            it.analytics = analytics
            it.disposables = disposables
            it.permissionsHandler = permissionsHandler
        }
    }

    /** Runs [type]'s command with the page's [data]; false when no command answers it. */
    fun execute(type: JsApiMethodType, data: String?): Boolean {
        // A type outside the six keys returns false and nothing runs.
        val command = commands[type] ?: return false
        command.execute(data)
        return true
    }

    fun dispose() = disposables.dispose()
}
