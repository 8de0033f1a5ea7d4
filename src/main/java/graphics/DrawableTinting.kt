/*
 * Applies a single tint color to a drawable through DrawableCompat.
 */
package graphics

import android.graphics.drawable.Drawable
import androidx.core.graphics.drawable.DrawableCompat

object DrawableTinting {
    fun setTint(drawable: Drawable, color: Int) = DrawableCompat.setTint(drawable, color)
}
