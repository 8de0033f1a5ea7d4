package com.vk.superapp

import android.app.Application
import app.core.SuperappUtils
import com.vk.superapp.core.SuperappSettings

/** The VK accounts that have signed in to the app on this device (the signed-in one added). */
class PersonalProfilesController(private val application: Application, private val appInfo: SuperappSettings.AppInfo) {

    fun updateActiveAccounts() {
        val prefs = application.getSharedPreferences("sak_active_accounts_${appInfo.appId}", Application.MODE_PRIVATE)
        val userId = SuperappUtils.superappAuth.getAuthData().userId.value
        if (userId > 0L) {
            prefs.edit().putStringSet(KEY, prefs.getStringSet(KEY, emptySet()).orEmpty() + userId.toString()).apply()
        }
    }

    private companion object {
        const val KEY = "accounts"
    }
}
