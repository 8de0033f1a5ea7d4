package local

import android.content.Context

/**
 * The offerwall's state kept on the device between the server's answers.
 */
class OfferwallLocalSource(context: Context) {

    private val preferences = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE)

    /** Whether the intro task's reward can be claimed (the task is paid). */
    var isAbleToGetReward: Boolean
        get() = preferences.getBoolean(KEY_ABLE_TO_GET_REWARD, false)
        set(value) {
            preferences.edit().putBoolean(KEY_ABLE_TO_GET_REWARD, value).apply()
        }

    /** Whether the intro task was seen done (paid) from the settings screen. */
    var isIntroOfferwallDone: Boolean
        get() = preferences.getBoolean(KEY_INTRO_OFFERWALL_DONE, false)
        set(value) {
            preferences.edit().putBoolean(KEY_INTRO_OFFERWALL_DONE, value).apply()
        }

    private companion object {
        const val PREFERENCES_NAME = "offerwall"
        const val KEY_ABLE_TO_GET_REWARD = "able_to_get_reward"
        const val KEY_INTRO_OFFERWALL_DONE = "intro_offerwall_done"
    }
}
