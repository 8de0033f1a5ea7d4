package views

import android.view.View
import referrer.Referrer

/** A row's views by id, found once when the row is made. */
class ViewReferrer : Referrer {
    val views = HashMap<Int, View>()

    @Suppress("UNCHECKED_CAST")
    override fun <T : View> find(id: Int): T = views[id] as T
}
