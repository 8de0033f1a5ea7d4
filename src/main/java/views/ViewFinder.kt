package views

import android.view.View

object ViewFinder {
    /** The view [id] under [root]; [onClick] set as its click listener unless null. */
    @JvmStatic
    fun find(root: View, id: Int, onClick: ((View) -> Unit)?): View {
        val view = root.findViewById<View>(id)
        onClick?.let { click -> view.setOnClickListener { click(it) } }
        return view
    }
}
