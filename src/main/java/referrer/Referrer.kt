package referrer

import android.view.View

/** The view a view effect is applied to: its child views by id. */
interface Referrer {
    fun <T : View> find(id: Int): T
}
