package com.vk.toggle.internal

import android.content.SharedPreferences

/**
 * The SDK's feature toggles: a toggle saved in [storage] wins over the defaults the app gave
 * ([enabledByDefault]).
 */
class ToggleManager(private val storage: SharedPreferences, private val enabledByDefault: Set<String>) {

    fun isEnabled(key: String): Boolean = storage.getBoolean(key, key in enabledByDefault)

    companion object {
        /** Set by TogglesInitializer when the SDK starts; before that every toggle is off. */
        @Volatile
        var instance: ToggleManager? = null
    }
}
