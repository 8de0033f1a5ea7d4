/*
 * Dispatches on the integer a to one of three actions, casting b and c to the types that branch
 * expects. Any a other than 0 or 1 takes the last branch.
 */
package com.my.tracker.obfuscated

import android.view.View
import android.widget.FrameLayout
import com.vk.superapp.browser.internal.utils.c_2
import games.my.mrgs.MRGSError
import games.my.mrgs.utils.optional.Consumer

// Runs the action selected by a, using b and c as its arguments.
class c2_2(
    @JvmField val a: Int,
    @JvmField val b: Any?,
    @JvmField val c: Any?
) : Runnable {
    override fun run() {
        when (a) {
            0 -> p_2.e(b as p_2?, c as p_2.a_2?)
            1 -> {
                val container = b as FrameLayout
                val wrapper = c as c_2
                // The view held in wrapper.c is removed before that reference is cleared, since
                // the removal needs it.
                container.removeView(wrapper.c)
                container.visibility = View.INVISIBLE
                wrapper.c = null
                wrapper.d = null
            }
            else -> {
                // Every element is cast to Consumer and given the same error object, which may be
                // null.
                val phase = b as List<*>
                val errorObject = c as MRGSError?
                for (innerCallback in phase) {
                    (innerCallback as Consumer<MRGSError?>).accept(errorObject)
                }
            }
        }
    }
}
