package keyboard

import android.view.View
import observers.LayoutObserver

/** Keeps [view]'s content above the soft keyboard: its bottom padding follows the keyboard's height. */
class KeyboardInsetListener(private val view: View) : LayoutObserver.Listener {
    override fun onChanged(value: Int) = view.setPadding(view.paddingLeft, view.paddingTop, view.paddingRight, value)

    override fun onCleared() = view.setPadding(view.paddingLeft, view.paddingTop, view.paddingRight, 0)
}
