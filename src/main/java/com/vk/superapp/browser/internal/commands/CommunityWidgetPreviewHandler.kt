/*
 * Takes the paired widget preview JSON and group info from a zipped request and passes them to the
 * UI router to show the preview box. The app and widget parameters are fixed when the handler is
 * built.
 */
package com.vk.superapp.browser.internal.commands

import app.core.SuperappUtils
import com.vk.superapp.api.dto.group.CyneVo
import org.json.JSONObject

internal class CommunityWidgetPreviewHandler(
    private val appName: String,
    private val appIcon: String,
    private val appId: Long,
    private val groupId: Long,
    private val code: String,
    private val type: String
) : (Pair<JSONObject, CyneVo>) -> Unit {

    override fun invoke(p: Pair<JSONObject, CyneVo>) {
        val widgetData = p.first
        val groupData = p.second

        // The widget JSON is passed on as a string, and only the group's name is taken from the
        // group info.
        SuperappUtils.superappUiRouter.showCommunityWidgetPreviewBox(
            widgetData.toString(),
            groupData.name,
            appName,
            appIcon,
            appId,
            groupId,
            code,
            type
        )
    }
}
