package com.vk.core.extensions

import android.content.Context
import android.util.TypedValue
import android.view.View

/** Takes [view] out of its layout. */
fun hide(view: View) {
    view.visibility = View.GONE
}

/** The colour the theme of [context] gives [attr]. */
fun resolveColor(attr: Int, context: Context): Int {
    val value = TypedValue()
    context.theme.resolveAttribute(attr, value, true)
    return value.data
}
