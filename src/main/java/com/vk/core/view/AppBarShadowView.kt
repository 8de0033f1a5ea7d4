package com.vk.core.view

import android.content.Context
import android.view.View
import android.view.ViewGroup

/**
 * The shadow under an app bar: shown (mode 2) while the list below is scrolled, hidden (mode 1) at
 * its top. g keeps it in its mode for horizontal lists.
 */
class AppBarShadowView(context: Context) : View(context) {
    @JvmField
    var e = 1

    @JvmField
    var g = false

    fun c() {
        visibility = if (e == 2) VISIBLE else INVISIBLE
    }

    /** What the shadow follows: the coordinator layout (k), its app bar (l) and the scrolling view (m). */
    class a_2 {
        @JvmField
        var k: ViewGroup? = null

        @JvmField
        var l: ViewGroup? = null

        @JvmField
        var m: View? = null
    }
}
