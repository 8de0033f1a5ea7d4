package com.vk.core.preference.crypto

import android.content.SharedPreferences
import com.vk.superapp.SuperappBrowserCore

/** The SDK's private settings that hold secrets (VK Pay's token), of the app the SDK was started with. */
object EncryptedPreferences {
    fun getPreferences(): SharedPreferences = SafeEncryptedPreferences(SuperappBrowserCore.settings.appContext, "vk_encrypted_prefs")
}
