/*
 * Supplies the user form of an access-request title. The text is a string resource formatted with
 * the app name, and the type tag is always user.
 */
package app.welsalio.access

import access.AccessRequestTitle
import android.content.Context
import games.my.cloud.R

class UserAccessTitle(private val appNameForTitle: String) : AccessRequestTitle() {

    private val type: String = "user"

    override fun getTitle(context: Context): String {
        return context.getString(R.string.vk_apps_request_access_title, appNameForTitle)
    }

    override fun getType(): String {
        return type
    }
}
