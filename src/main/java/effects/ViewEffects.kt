/*
 * Installs a touch listener, which replaces any the view already had.
 */
package effects

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View

object ViewEffects {
    /** The view dims while pressed. */
    @JvmStatic
    @SuppressLint("ClickableViewAccessibility")
    fun addPressEffect(view: View) {
        view.setOnTouchListener { v, event ->
            when (event.actionMasked) {
                MotionEvent.ACTION_DOWN -> v.alpha = 0.5f
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> v.alpha = 1f
            }
            // Returning false leaves the event unconsumed, so the view's own click handling still
            // runs.
            false
        }
    }
}
