/*
 * Runnable that, by type, calls f(false) on a DefaultTimeBar or resets the right padding of a
 * search view's t.
 */
package app.listeners

import android.view.View
import com.google.android.exoplayer2.ui.DefaultTimeBar
import com.vk.core.util.Screen
import com.vk.internal.core.ui.search.BaseVkSearchView

class ViewTaskRunnable(val type: Int, val target: View) : Runnable {

    override fun run() {
        when (type) {
            0 -> {
                (target as DefaultTimeBar).f(false)
            }
            else -> {
                with((target as BaseVkSearchView).t) {
                    // Left, top and bottom padding are kept as they are; only the right padding is
                    // replaced with Screen.b(90).
                    setPadding(
                        paddingLeft,
                        paddingTop,
                        Screen.b(90),
                        paddingBottom
                    )
                }
            }
        }
    }
}
