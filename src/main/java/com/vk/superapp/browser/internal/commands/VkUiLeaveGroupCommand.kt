/*
 * Handles a web app's request to leave a group. It loads the group's short info and, if the user
 * is a member, shows a confirmation sheet through the stack UI router. If the user is not a
 * member, it reports success straight away. Confirming starts the leave request, whose outcome
 * goes through LeaveGroupResultHandler and LeaveGroupErrorHandler, and these call back into this
 * command. Cancelling or dismissing the sheet reports USER_DENIED.
 */
package com.vk.superapp.browser.internal.commands

import app.core.SuperappUtils
import bottomsheet.ConfirmationSheet
import com.vk.superapp.browser.internal.bridges.JsApiMethodType
import com.vk.superapp.browser.ui.router.StackSuperrappUiRouter
import com.vk.superapp.core.errors.WelsaLioErrors
import com.vk.superapp.core.utils.WebLogger
import games.my.cloud.R
import org.json.JSONObject

internal class VkUiLeaveGroupCommand : VkUiBaseCommand() {
    override fun execute(inMessage: String?) {
        try {
            // A null message returns with no reply. Bad JSON or a missing group_id becomes
            // INVALID_PARAMS.
            inMessage ?: return
            val json = JSONObject(inMessage)
            val groupId = json.getLong("group_id")
            showLeaveGroupDialog(groupId)
        } catch (e: Exception) {
            bridge?.sendServiceError(
                JsApiMethodType.LEAVE_GROUP,
                WelsaLioErrors.Client.INVALID_PARAMS
            )
            WebLogger.d(e)
        }
    }

    private fun showLeaveGroupDialog(groupId: Long) {
        // If loading the info fails, the error is sent as a LEAVE_GROUP event error.
        val observer = SuperappUtils.superappApi.group.getGroupShortInfo(groupId)
            .subscribe(
                { info ->
                    if (info.isMember == 1) {
                        // With no bridge context no sheet can be built, and the request ends
                        // without a reply.
                        val context = bridge?.context ?: return@subscribe
                        // Takes the photo variant picked for width 200; if there is none, image is
                        // null.
                        val image = info.photo.getImageByWidth(200)?.url
                        val imageIsSquare = true
                        val title = info.group.name
                        val text = context.getString(R.string.vk_apps_leave_group_subtitle)
                        val primaryAction = ConfirmationSheet.Action(
                            context.getString(R.string.vk_apps_leave_group)
                        ) {
                            // The group id comes from the fetched info, and both handlers receive
                            // this command so they can reply through it.
                            SuperappUtils.superappApi.group.leaveGroup(info.group.id)
                                .subscribe(
                                    LeaveGroupResultHandler(this),
                                    LeaveGroupErrorHandler(this)
                                )
                                .let { disposables?.add(it) }
                        }
                        // The cancel button and the sheet's dismiss callback both answer
                        // USER_DENIED.
                        val secondaryAction = ConfirmationSheet.Action(
                            context.getString(R.string.vk_apps_cancel_request)
                        ) {
                            bridge?.sendServiceError(
                                JsApiMethodType.LEAVE_GROUP,
                                WelsaLioErrors.Client.USER_DENIED
                            )
                        }

                        val sheet = ConfirmationSheet(
                            null,
                            null,
                            image,
                            imageIsSquare,
                            title,
                            text,
                            primaryAction,
                            secondaryAction,
                            null
                        ) {
                            bridge?.sendServiceError(
                                JsApiMethodType.LEAVE_GROUP,
                                WelsaLioErrors.Client.USER_DENIED
                            )
                        }
                        (SuperappUtils.superappUiRouter as StackSuperrappUiRouter).showConfirmationSheet(
                            sheet
                        )
                    } else {
                        // A user who is not a member gets the same success reply as one who has
                        // just left.
                        sendLeaveGroupResult()
                    }
                },
                { bridge?.sendEventError(JsApiMethodType.LEAVE_GROUP, it) }
            )
        disposables?.add(observer)
    }

    /**
     * Internal so LeaveGroupResultHandler can send it. The reply carries a null request id and
     * {"result": true}.
     */
    internal fun sendLeaveGroupResult() {
        bridge?.sendEventSuccess(JsApiMethodType.LEAVE_GROUP, null, JSONObject().put("result", true))
    }
}
