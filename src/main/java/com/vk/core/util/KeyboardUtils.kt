package com.vk.core.util

import android.content.Context
import com.vk.core.extensions.findActivity
import games.my.cloud.base.extentions.hideKeyboard

object KeyboardUtils {
    /** Hides the soft keyboard of the activity of [context]. */
    fun hideKeyboard(context: Context) {
        val activity = context.findActivity() ?: return
        activity.hideKeyboard(activity.currentFocus?.windowToken ?: activity.window.decorView.windowToken)
    }
}
