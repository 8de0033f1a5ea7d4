package app.theme

import android.content.Context
import androidx.annotation.ColorRes
import androidx.compose.foundation.text.a0_2

object ColorResolver {
    /**
     * Passing context.theme lets theme-dependent colors resolve for the current theme.
     */
    fun resolveColor(context: Context, @ColorRes id: Int): Long =
        a0_2.b(context.resources.getColor(id, context.theme))
}
