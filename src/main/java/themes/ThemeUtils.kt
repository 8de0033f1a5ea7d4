package themes

import android.content.Context
import android.graphics.drawable.Drawable
import android.widget.TextView
import androidx.appcompat.content.res.AppCompatResources
import com.vk.core.extensions.resolveColorAttr

/** Colours and icons taken from the theme's attributes. */
object ThemeUtils {
    fun setTextColorAttr(view: TextView, attr: Int) = view.setTextColor(resolveColorAttr(attr, view.context))

    /** [drawable] tinted with the colour the theme gives [tintAttr]. */
    fun resolveDrawable(context: Context, drawable: Int, tintAttr: Int): Drawable? =
        AppCompatResources.getDrawable(context, drawable)?.mutate()?.apply { setTint(resolveColorAttr(tintAttr, context)) }
}
