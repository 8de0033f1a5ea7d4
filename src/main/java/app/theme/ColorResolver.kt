/*
 * Resolves a color resource against the context's theme into the packed value of a Compose Color.
 */
package app.theme

import android.content.Context
import androidx.annotation.ColorRes
import androidx.compose.ui.graphics.Color

object ColorResolver {
    fun resolveColor(context: Context, @ColorRes id: Int): Long =
        Color(context.resources.getColor(id, context.theme)).value.toLong()
}
