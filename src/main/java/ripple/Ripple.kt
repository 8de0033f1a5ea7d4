package ripple

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.RippleDrawable

/** A press ripple with corners of [cornerRadius] px, for a view with no background of its own. */
fun createRippleBackground(context: Context, cornerRadius: Float): RippleDrawable {
    val mask = GradientDrawable().apply {
        this.cornerRadius = cornerRadius
        setColor(Color.WHITE)
    }
    return RippleDrawable(ColorStateList.valueOf(0x1F000000), null, mask)
}
