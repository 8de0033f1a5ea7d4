package outline

import android.graphics.Outline
import android.view.View
import android.view.ViewOutlineProvider

/** A rounded outline of [radius]; its top and bottom corners rounded as [roundTop] and [roundBottom] say. */
class RoundedOutlineProvider(private val radius: Float, private val roundTop: Boolean, private val roundBottom: Boolean) : ViewOutlineProvider() {
    override fun getOutline(view: View, outline: Outline) {
        // a square edge is drawn past the view, where the clip does not show it
        val top = if (roundTop) 0 else -radius.toInt()
        val bottom = if (roundBottom) view.height else view.height + radius.toInt()
        outline.setRoundRect(0, top, view.width, bottom, radius)
    }
}
