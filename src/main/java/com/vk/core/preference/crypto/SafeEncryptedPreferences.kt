package com.vk.core.preference.crypto

import android.content.Context
import android.content.SharedPreferences

/**
 * The SDK's private settings file [name]: values only the SDK reads (tokens), apart from the app's
 * own settings.
 */
class SafeEncryptedPreferences(context: Context, name: String) :
    SharedPreferences by context.getSharedPreferences(name, Context.MODE_PRIVATE)
