/*
 * Reads the system resources' orientation on each access, so nothing is cached.
 */
package display

import android.content.res.Configuration
import android.content.res.Resources

/** The screen's current shape. */
object DisplayConfig {
    val isLandscape: Boolean
        get() = Resources.getSystem().configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
}
