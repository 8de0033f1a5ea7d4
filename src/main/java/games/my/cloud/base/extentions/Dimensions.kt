package games.my.cloud.base.extentions

import android.content.res.Resources
import android.util.TypedValue
import androidx.fragment.app.Fragment
import games.my.cloud.R

/**
 * Sizes in pixels of the device's screen, for code that has no context at hand.
 */
object Dimensions {

    fun dpToPx(dp: Int): Int =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp.toFloat(), Resources.getSystem().displayMetrics).toInt()
}

fun Int.dpToPx(): Int = Dimensions.dpToPx(this)

/**
 * How many game cards the library shows side by side on this screen.
 */
val Fragment.columnCount: Int
    get() = resources.getInteger(R.integer.library_column_count)

/**
 * How many game cards a category's grid holds in one row on this screen.
 */
fun Fragment.gridSpanCount(): Int = resources.getInteger(R.integer.category_span_count)
