package games.my.cloud.featureroot

import android.app.Activity
import android.content.Intent
import android.view.MenuItem

/**
 * A host app's tab in SDK mode: the cloud tab stays here; any other tab goes back to the host app,
 * which opens it.
 */
class TabClickListener(private val activity: Activity, private val tab: String) : MenuItem.OnMenuItemClickListener {

    override fun onMenuItemClick(item: MenuItem): Boolean {
        if (tab != "cloud") {
            activity.setResult(Activity.RESULT_OK, Intent().putExtra("TAB", tab))
            activity.finish()
        }
        return true
    }
}
