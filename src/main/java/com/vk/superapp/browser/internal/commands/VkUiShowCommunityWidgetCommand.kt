/*
 * Handles a web app's request to preview a community widget. It reads six parameters from the
 * message and zips the widget preview request with the group preview request. When both have
 * arrived, it passes the pair to CommunityWidgetPreviewHandler, which opens the preview box.
 */
package com.vk.superapp.browser.internal.commands

import app.core.SuperappUtils
import com.vk.superapp.browser.internal.bridges.JsApiMethodType
import com.vk.superapp.core.errors.WelsaLioErrors
import io.reactivex.rxjava3.core.Observable
import org.json.JSONException
import org.json.JSONObject

internal class VkUiShowCommunityWidgetCommand : VkUiBaseCommand() {

    override fun execute(inMessage: String?) {
        try {
            // Only JSONException is caught, so a missing or wrongly typed field is answered with
            // INVALID_PARAMS.
            val json = JSONObject(inMessage)
            val group_id = json.getLong("group_id")
            val type = json.getString("type")
            val code = json.getString("code")
            val app_id = json.getLong("app_id")
            val app_name = json.getString("app_name")
            val app_icon = json.getString("app_icon")

            // zip waits for an item from both requests before pairing them. If either request
            // fails, the whole zip fails.
            disposables?.add(
                Observable.zip(
                SuperappUtils.superappApi.apps
                    .getCmcPreview(group_id, code, type, app_id),
                SuperappUtils.superappApi.group
                    .getGroupPreviewInfo(group_id)
                ) { widgetData, groupData -> widgetData to groupData }
                    .subscribe(
                        CommunityWidgetPreviewHandler(
                            app_name,
                            app_icon,
                            app_id,
                            group_id,
                            code,
                            type
                        ),
                        {
                            // An error from either request is reported as INVALID_PARAMS, whatever
                            // its cause.
                            bridge?.sendServiceError(
                                JsApiMethodType.SHOW_COMMUNITY_WIDGET_PREVIEW_BOX,
                                WelsaLioErrors.Client.INVALID_PARAMS
                            )
                        }
                    )
            )
        } catch (e: JSONException) {
            bridge?.sendServiceError(
                JsApiMethodType.SHOW_COMMUNITY_WIDGET_PREVIEW_BOX,
                WelsaLioErrors.Client.INVALID_PARAMS
            )
        }
    }
}
