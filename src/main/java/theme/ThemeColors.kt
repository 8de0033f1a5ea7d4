package theme

import android.content.Context

/** The colours of the current theme. */
object ThemeColors {
    fun resolveColor(attr: Int, context: Context) = com.vk.core.extensions.resolveColor(attr, context)
}
