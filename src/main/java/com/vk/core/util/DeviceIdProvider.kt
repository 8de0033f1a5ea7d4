package com.vk.core.util

import android.content.Context
import android.provider.Settings
import com.vk.superapp.api.core.SuperappApiCore

/** This device's id: the one the SDK's providers give, else Android's id of the device. */
object DeviceIdProvider {
    @JvmStatic
    fun getDeviceId(context: Context): String =
        runCatching { SuperappApiCore.getDeviceId() }.getOrNull()
            ?: Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID).orEmpty()
}
