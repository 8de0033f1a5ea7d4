package com.vk.auth.utils

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.inputmethod.InputMethodManager

/** Small helpers of the auth screens. */
object AuthUtils {

    /** The main thread's handler. */
    @JvmField
    val a: Lazy<Handler> = lazy { Handler(Looper.getMainLooper()) }

    /** Focuses [view] and brings the keyboard up for it. */
    @JvmStatic
    fun showKeyboard(view: View) {
        view.requestFocus()
        (view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
            .showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
    }

    /** Focuses [view] with the keyboard, once it is laid out. */
    @JvmStatic
    fun d(view: View) {
        view.post { showKeyboard(view) }
    }
}
