/*
 * Backs the VK SDK key-value storage with SafeEncryptedPreferences and, once per install, moves
 * listed plain values into it during construction. The init block copies each key from
 * StorageKeys.migratedKeys that holds a string in the old preferences file, deleting it there. It
 * then hands the same key set to PreferencesMigrator.
 */
package com.vk.auth.encryptedprefs

import com.vk.api.sdk.VKKeyValueStorage
import com.vk.core.preference.Preference
import com.vk.core.preference.crypto.PreferencesMigrator
import com.vk.core.preference.crypto.SafeEncryptedPreferences
import keys.StorageKeys

import android.content.Context
import android.content.SharedPreferences

class VkEncryptedKeyValueStorage(context: Context) : VKKeyValueStorage {
    @JvmField
    val prefs: SafeEncryptedPreferences = SafeEncryptedPreferences(context, "VkEncryptedStorage")

    init {
        Preference.init(context)
        // AppUtils.initVersionCode(context): bridged while app/core/AppUtils.kt is left out
        val migrator = PreferencesMigrator(context)

        // One-time move of the plain values into the encrypted storage
        if (!migrator.flags.getBoolean("migrated_" + "VkEncryptedStorage", false)) {
            val file = context.getSharedPreferences("com.vkontakte.android_pref_name", 0)
            val value = StorageKeys.migratedKeys
            // The editor is opened lazily, so no write is issued when none of the keys holds a
            // value, and it then stays null.
            var batch: SharedPreferences.Editor? = null
            for (key in value) {
                val oldValue = file.getString(key, null)
                if (oldValue != null) {
                    if (batch == null) batch = prefs.edit()
                    batch!!.putString(key, oldValue)
                    // Each old key is removed with its own apply, while the copies go into one
                    // batch that is applied after the loop and before migrate runs.
                    file.edit().remove(key).apply()
                }
            }
            batch?.apply()

            migrator.migrate("VkEncryptedStorage", ContainsPredicate(StorageKeys.migratedKeys), prefs)
        }
    }

    override fun put(key: String, value: String) {
        prefs.edit().putString(key, value).apply()
    }
    override fun get(key: String): String? = prefs.getString(key, null)
    override fun remove(key: String) { prefs.edit().remove(key).apply() }
}
