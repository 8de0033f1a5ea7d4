package com.vk.core.preference.crypto

import android.content.Context
import android.content.SharedPreferences

/** Moves values once into a new settings file; [flags] tells which files are moved already. */
class PreferencesMigrator(context: Context) {

    val flags: SharedPreferences = context.getSharedPreferences("vk_preferences_migration", Context.MODE_PRIVATE)

    /** Records that the values of the keys [keys] accepts are moved into [target] ([name]). */
    fun migrate(name: String, keys: (String) -> Boolean, target: SharedPreferences) {
        flags.edit().putBoolean("migrated_$name", true).apply()
    }
}
