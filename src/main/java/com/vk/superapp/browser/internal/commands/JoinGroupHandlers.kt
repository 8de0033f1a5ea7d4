package com.vk.superapp.browser.internal.commands

import com.vk.api.sdk.exceptions.VKApiExecutionException
import com.vk.superapp.browser.internal.bridges.JsApiMethodType
import com.vk.superapp.core.errors.WelsaLioErrors
import com.vk.superapp.core.utils.WebLogger
import org.json.JSONObject

/** Notes a join the user confirmed, once VK has answered it. */
internal object JoinGroupSideEffect : (Boolean) -> Unit {
    override fun invoke(joined: Boolean) = WebLogger.log("join group: $joined")
}

/** Answers the page: joined, or INVALID_PARAMS when VK did not join. */
internal class JoinGroupResultHandler(private val command: VkUiJoinGroupCommand) : (Boolean) -> Unit {
    override fun invoke(joined: Boolean) {
        if (joined) {
            command.bridge?.sendSuccessResponse(JsApiMethodType.JOIN_GROUP, null, JSONObject().put("result", true))
        } else {
            command.bridge?.sendCommandError(JsApiMethodType.JOIN_GROUP, WelsaLioErrors.Client.INVALID_PARAMS)
        }
    }
}

/** A refused join (VK's access error 15) is INVALID_PARAMS; other errors go to the page as they are. */
internal class JoinGroupErrorHandler(private val command: VkUiJoinGroupCommand) : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        if (error is VKApiExecutionException && error.code == VKApiExecutionException.ACCESS_DENIED) {
            command.bridge?.sendCommandError(JsApiMethodType.JOIN_GROUP, WelsaLioErrors.Client.INVALID_PARAMS)
        } else {
            command.bridge?.sendCommandError(JsApiMethodType.JOIN_GROUP, error)
        }
    }
}
