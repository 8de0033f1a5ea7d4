package local

import android.content.Context
import preferences.AppPreferences

/**
 * The games repository's local values, kept in [AppPreferences] (the queue screen reads them
 * there).
 */
class GamesLocalDataSource(context: Context) : AppPreferences(context) {

    /**
     * Whether the user left the game queue himself, so the queue screen closes when its work is
     * cancelled instead of waiting for a place.
     */
    var isQueueCancelledByUser: Boolean
        get() = sharedPreferences.getBoolean(KEY_QUEUE_CANCELLED_USER, false)
        set(value) {
            sharedPreferences.edit().putBoolean(KEY_QUEUE_CANCELLED_USER, value).apply()
        }
}
