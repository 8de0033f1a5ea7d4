package com.vk.core.util

import android.app.Activity
import android.view.WindowManager

/** The device screen. */
object Screen {
    /** [dp] density-independent pixels in pixels of the device's screen. */
    @JvmStatic
    fun density(): Float = android.content.res.Resources.getSystem().displayMetrics.density

    fun dp(dp: Int): Int = (dp * android.content.res.Resources.getSystem().displayMetrics.density).toInt()

    fun dp(dp: Float): Int = (dp * android.content.res.Resources.getSystem().displayMetrics.density).toInt()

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
