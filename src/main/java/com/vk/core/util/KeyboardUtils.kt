package com.vk.core.util

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import com.vk.core.extensions.findActivity
import games.my.cloud.base.extentions.hideKeyboard

object KeyboardUtils {
    /** Hides the soft keyboard of the activity of [context]. */
    fun hideKeyboard(context: Context) {
        val activity = context.findActivity() ?: return
        activity.hideKeyboard(activity.currentFocus?.windowToken ?: activity.window.decorView.windowToken)
    }

    /** Hides the soft keyboard shown for [view]. */
    fun hideKeyboard(view: View) {
        view.context.getSystemService(InputMethodManager::class.java)?.hideSoftInputFromWindow(view.windowToken, 0)
    }

    /** Focuses [view] and shows the soft keyboard for it. */
    fun showKeyboard(view: View) {
        view.requestFocus()
        view.context.getSystemService(InputMethodManager::class.java)?.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
    }
}
