@file:JvmName("TextFormatting")

package games.my.cloud.base.extentions

import android.app.Activity
import android.content.Context
import android.content.res.Resources
import android.os.IBinder
import android.view.inputmethod.InputMethodManager
import java.text.NumberFormat
import java.util.Locale

/**
 * A text from the server made ready to show: its first letter capitalised by the rules of the
 * user's language.
 */
fun formatText(text: String, resources: Resources): String =
    text.replaceFirstChar { it.titlecase(resources.configuration.locales[0]) }

/**
 * The amount in roubles, digits grouped the Russian way: 1499 gives "1 499 ₽".
 */
fun Number.asRub(): String = NumberFormat.getInstance(Locale("ru")).format(this) + " ₽"

/**
 * Hides the on-screen keyboard that the view with [windowToken] opened.
 */
fun Activity.hideKeyboard(windowToken: IBinder?) {
    (getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).hideSoftInputFromWindow(windowToken, 0)
}

/**
 * The text helpers under the name that code written against their Java view calls them by.
 */
object TextFormattingKt {

    @JvmStatic
    fun hideKeyboard(activity: Activity, windowToken: IBinder?) = activity.hideKeyboard(windowToken)
}
