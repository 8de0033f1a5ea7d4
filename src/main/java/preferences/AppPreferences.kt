package preferences

import android.content.Context
import android.content.SharedPreferences

/**
 * The app's own shared preferences, read directly by screens that check a flag kept here.
 */
open class AppPreferences(context: Context) {

    val sharedPreferences: SharedPreferences =
        context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE)

    companion object {
        /** True when the user left the game queue himself. */
        const val KEY_QUEUE_CANCELLED_USER = "KEY_QUEUE_CANCELLED_USER"

        private const val PREFERENCES_NAME = "app_preferences"
    }
}
