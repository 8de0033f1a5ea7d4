/*
 * Shows a confirmation sheet with allow and deny actions and sends the user's choice to the
 * matching callback method.
 */
package permissions

import android.content.Context
import bottomsheet.ConfirmationSheet
import games.my.cloud.R

/** Asks the user whether a mini app may do what [title] says. */
class PermissionsDialog(private val context: Context, private val title: String, private val text: String, private val callback: Callback) {

    interface Callback {
        fun onAllow()
        fun onDeny()
        /**
         * Given to the sheet apart from the two actions, for a close that picks neither.
         */
        fun onCancel()
    }

    fun show() {
        // Each call builds a new sheet, and its button labels come from string resources resolved
        // through the given context.
        ConfirmationSheet(
            null, null, null, false, title, text,
            ConfirmationSheet.Action(context.getString(R.string.vk_apps_access_allow), callback::onAllow),
            ConfirmationSheet.Action(context.getString(R.string.vk_apps_access_disallow), callback::onDeny),
            null,
            callback::onCancel,
        ).show(context)
    }
}
