package session

import android.content.Context

/**
 * Carries the outcome of a game session's rating to the library: whether it should ask the user
 * for a store review.
 */
class SessionRepository(context: Context) {

    private val preferences = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE)

    /** Records the last rating's outcome: [showReviewScreen] is true after a top rating. */
    fun notifier(showReviewScreen: Boolean) {
        preferences.edit().putBoolean(KEY_SHOW_REVIEW_SCREEN, showReviewScreen).apply()
    }

    fun shouldShowReviewScreen(): Boolean = preferences.getBoolean(KEY_SHOW_REVIEW_SCREEN, false)

    private companion object {
        const val PREFERENCES_NAME = "session"
        const val KEY_SHOW_REVIEW_SCREEN = "show_review_screen"
    }
}
