package com.vk.core.util

import android.app.Activity
import android.view.WindowManager

/** The device screen. */
object Screen {
    /** Keeps [activity]'s screen from going dark while [keep] holds. */
    @JvmStatic
    fun setKeepScreenOn(keep: Boolean, activity: Activity) {
        if (keep) {
            activity.window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        } else {
            activity.window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        }
    }
}
