/*
 * Reports a failed leave-group request to the command's bridge as a LEAVE_GROUP event error, and
 * does nothing when no bridge is set.
 */
package com.vk.superapp.browser.internal.commands

import com.vk.superapp.browser.internal.bridges.JsApiMethodType

internal class LeaveGroupErrorHandler(private val command: VkUiLeaveGroupCommand) :
    (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        command.bridge?.sendEventError(JsApiMethodType.LEAVE_GROUP, error)
    }
}
