package contextfix

import android.content.Context
import games.my.cloud.ThisApp

/**
 * Hilt's fragment getContext() switch, read from the app's component as Hilt reads it from its
 * own: with no flag bound (the app binds none) it is true, and a detached fragment keeps handing
 * out its context wrapper; false makes it give null, as a plain Fragment does.
 */
object FragmentGetContextFix {

    @JvmStatic
    fun isEnabled(context: Context): Boolean =
        (context.applicationContext as ThisApp).appComponent.getBooleanFlags().singleOrNull() ?: true
}
