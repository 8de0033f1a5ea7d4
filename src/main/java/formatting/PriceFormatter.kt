package formatting

import android.content.Context
import games.my.cloud.R

/** Prices the SDK shows: an amount in kopecks as roubles. */
object PriceFormatter {
    fun format(context: Context, minorUnits: Int): String =
        context.getString(R.string.vk_price_rub, minorUnits / 100.0)
}
