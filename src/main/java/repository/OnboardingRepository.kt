package repository

import android.content.Context

/**
 * Remembers what the user has been through once: the onboarding pages and the device warning.
 */
class OnboardingRepository(context: Context) {

    private val preferences = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE)

    /** Records that the onboarding was finished, so it is not shown again. */
    fun completeOnboarding() {
        preferences.edit().putBoolean(KEY_ONBOARDING_COMPLETED, true).apply()
    }

    fun isOnboardingCompleted(): Boolean = preferences.getBoolean(KEY_ONBOARDING_COMPLETED, false)

    /** Records that the user asked never to see the device warning again. */
    fun hideDeviceWarning() {
        preferences.edit().putBoolean(KEY_DEVICE_WARNING_HIDDEN, true).apply()
    }

    fun isDeviceWarningHidden(): Boolean = preferences.getBoolean(KEY_DEVICE_WARNING_HIDDEN, false)

    private companion object {
        const val PREFERENCES_NAME = "onboarding"
        const val KEY_ONBOARDING_COMPLETED = "onboarding_completed"
        const val KEY_DEVICE_WARNING_HIDDEN = "device_warning_hidden"
    }
}
