/*
 * Handles the bridge's JOIN_GROUP call. execute reads group_id from the options JSON, answering
 * MISSING_PARAMS when it is absent and INVALID_PARAMS when it cannot be parsed or is not positive.
 * requestJoinGroup loads the group, rejects closed ones, and otherwise shows the join dialog with
 * a JoinGroupCallback bound to this command and the group. joinGroup performs the join with the
 * current access token and replies with result true or an error. Every reply goes through bridge,
 * and each subscription is kept in disposables.
 */
package com.vk.superapp.browser.internal.commands

import app.core.SuperappUtils
import bridges.UiRouterBridge
import com.vk.api.sdk.exceptions.VKApiExecutionException
import com.vk.superapp.browser.internal.bridges.JsApiMethodType
import com.vk.superapp.browser.ui.VkBrowserFragment
import com.vk.superapp.core.errors.WelsaLioErrors
import org.json.JSONException
import org.json.JSONObject

internal class VkUiJoinGroupCommand(fragment: VkBrowserFragment) : VkUiBaseCommand() {

    override fun execute(options: String?) {
        val errorParams = WelsaLioErrors.Client.INVALID_PARAMS
        try {
            // Malformed JSON throws JSONException, which the catch below turns into
            // INVALID_PARAMS.
            val jsonObject = JSONObject(options)
            if (!jsonObject.has("group_id")) {
                bridge?.sendCommandError(JsApiMethodType.JOIN_GROUP, WelsaLioErrors.Client.MISSING_PARAMS)
                return
            }
            // Numeric strings are coerced, so "42" gives 42, while a value such as "abc" throws
            // and ends as INVALID_PARAMS.
            val groupId = jsonObject.getLong("group_id")
            // Zero and negative ids, for example -5, are rejected without calling the API.
            if (groupId <= 0) {
                bridge?.sendCommandError(JsApiMethodType.JOIN_GROUP, errorParams)
                return
            }
            requestJoinGroup(groupId)
        } catch (e: JSONException) {
            bridge?.sendCommandError(JsApiMethodType.JOIN_GROUP, errorParams)
        }
    }

    private fun requestJoinGroup(id: Long) {
        // Load the group and ask the user to confirm before joining
        disposables?.add(
            SuperappUtils.superappApi.group.getGroupData(id)
                .subscribe({ group ->
                    if (group.isClosed > 0) {
                        // Any positive isClosed value rejects the request before the dialog is
                        // shown.
                        bridge?.sendCommandError(
                            JsApiMethodType.JOIN_GROUP,
                            WelsaLioErrors.Client.INVALID_PARAMS
                        )
                    } else {
                        SuperappUtils.superappUiRouter.showJoinGroup(
                            UiRouterBridge.JoinGroupData.FromCyneVo(group),
                            JoinGroupCallback(this, group)
                        )
                        // The "show" event is logged only on this branch, when the dialog actually
                        // appears.
                        analytics?.trackEvent("join_group", "show")
                    }
                }, { throwable ->
                    bridge?.sendCommandError(JsApiMethodType.JOIN_GROUP, throwable)
                })
        )
    }

    fun joinGroup(id: Long) {
        // Auth data is read at call time, so the token is the one current when the join runs.
        val authInfo = SuperappUtils.superappAuth.getAuthData()
        disposables?.add(
            SuperappUtils.superappApi.group.joinGroup(id, authInfo.accessToken)
                .subscribe({
                    // A false result from the API is reported as INVALID_PARAMS rather than passed
                    // through as an exception.
                    if (it) {
                        bridge?.sendSuccessResponse(JsApiMethodType.JOIN_GROUP, null, JSONObject().apply {
                            put("result", true)
                        })
                    } else {
                        bridge?.sendCommandError(
                            JsApiMethodType.JOIN_GROUP,
                            WelsaLioErrors.Client.INVALID_PARAMS
                        )
                    }
                }, {
                    // Only a VKApiExecutionException with code 15 is remapped; every other
                    // failure, including other API codes, reaches the bridge unchanged.
                    if (it is VKApiExecutionException && it.code == 15) {
                        bridge?.sendCommandError(JsApiMethodType.JOIN_GROUP, WelsaLioErrors.Client.INVALID_PARAMS)
                    } else {
                        bridge?.sendCommandError(JsApiMethodType.JOIN_GROUP, it)
                    }
                })
        )
    }

}
