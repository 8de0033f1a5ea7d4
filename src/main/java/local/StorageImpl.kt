package local

import android.content.Context

/**
 * Keeps the values in the app's private shared preferences, so every instance over the same
 * context sees the same values.
 */
class StorageImpl(context: Context) : Storage {

    private val preferences = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE)

    override var authToken: String?
        get() = preferences.getString(KEY_AUTH_TOKEN, null)
        set(value) {
            preferences.edit().putString(KEY_AUTH_TOKEN, value).apply()
        }

    private companion object {
        const val PREFERENCES_NAME = "cloud_storage"
        const val KEY_AUTH_TOKEN = "auth_token"
    }
}
