package com.vk.core.ui.themes

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

/** Keeps a place in a layout for a view made in code, which [replaceWith] puts there. */
class VKPlaceholderView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {

    /** Puts [view] in this placeholder's place in its parent, with its layout params. */
    fun replaceWith(view: View) {
        val parent = parent as ViewGroup
        val index = parent.indexOfChild(this)
        parent.removeViewAt(index)
        parent.addView(view, index, layoutParams)
    }
}
