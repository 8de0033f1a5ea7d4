/*
 * Posts actions to the main thread's queue, even when called from it.
 */
package com.vk.superapp.core.utils

import android.os.Handler
import android.os.Looper

object ThreadUtils {
    private val main by lazy { Handler(Looper.getMainLooper()) }

    @JvmStatic
    fun runOnMainThread(action: () -> Unit) {
        main.post(action)
    }
}
