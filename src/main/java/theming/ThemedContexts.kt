package theming

import android.content.Context
import androidx.appcompat.view.ContextThemeWrapper
import games.my.cloud.R

object ThemedContexts {
    /** [context] with the account SDK's theme over it. */
    fun wrap(context: Context): Context = ContextThemeWrapper(context, R.style.VkAuthTheme)
}
