package fonts

import android.util.TypedValue
import android.widget.TextView
import com.vk.core.util.Screen
import com.vk.typography.FontFamily

/** Type set on the SDK's texts. */
object TypographyUtils {
    /** [view]'s text in [family] at [sizeSp], with [lineSpacingDp] between its lines. */
    fun setFont(view: TextView, family: FontFamily, sizeSp: Float, lineSpacingDp: Int) {
        view.typeface = family.typeface
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp)
        view.setLineSpacing(Screen.dp(lineSpacingDp).toFloat(), 1f)
    }
}
