package listeners

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View
import games.my.cloud.feature_library.update.LibraryUpdateFragment

/**
 * A click listener shared by screens; [type] picks what a click does and [target] must be that
 * screen: 3 is the forced-update dialog's Update, which opens the app's page in the store app, else
 * on the store's website.
 */
class ActionClickListener(private val target: Any, private val type: Int) : View.OnClickListener {

    override fun onClick(view: View) {
        when (type) {
            3 -> openStorePage((target as LibraryUpdateFragment).requireContext())
        }
    }

    private fun openStorePage(context: Context) {
        val packageName = context.packageName
        try {
            context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$packageName")))
        } catch (e: ActivityNotFoundException) {
            context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=$packageName")))
        }
    }
}
