/*
 * Supplies the group form of an access-request title. The text is a string resource formatted with
 * the group name, and the type tag is always group.
 */
package app.welsalio.access

import access.AccessRequestTitle
import android.content.Context
import games.my.cloud.R

class GroupAccessTitle(private var groupNameForTitle: String) : AccessRequestTitle() {

    private val type: String = "group"

    override fun getTitle(context: Context): String {
        return context.getString(R.string.vk_apps_app_request_group_access_title, groupNameForTitle)
    }

    override fun getType(): String {
        return type
    }
}
