package com.vk.core.preference

import android.content.Context

/** Named string settings of the SDK: each name is a SharedPreferences file of the app. */
object Preference {

    private lateinit var context: Context

    @JvmStatic
    fun init(context: Context) {
        this.context = context.applicationContext
    }

    /** The value under [key] in [name], empty when none was saved. */
    @JvmStatic
    fun getString(name: String, key: String): String =
        context.getSharedPreferences(name, Context.MODE_PRIVATE).getString(key, null).orEmpty()

    @JvmStatic
    fun putString(name: String, key: String, value: String?) {
        context.getSharedPreferences(name, Context.MODE_PRIVATE).edit().putString(key, value).apply()
    }
}
