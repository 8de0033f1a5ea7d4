/*
 * Turns the boolean outcome of a completed leave-group request into a bridge reply. True reuses
 * the command's success event, and false becomes an UNKNOWN_ERROR service error.
 */
package com.vk.superapp.browser.internal.commands

import com.vk.superapp.browser.internal.bridges.JsApiMethodType
import com.vk.superapp.core.errors.WelsaLioErrors

internal class LeaveGroupResultHandler(private val command: VkUiLeaveGroupCommand) :
    (Boolean) -> Unit {

    override fun invoke(result: Boolean) {
        if (result) {
            command.sendLeaveGroupResult()
        } else {
            command.bridge?.sendServiceError(
                JsApiMethodType.LEAVE_GROUP,
                WelsaLioErrors.Client.UNKNOWN_ERROR
            )
        }
    }
}
