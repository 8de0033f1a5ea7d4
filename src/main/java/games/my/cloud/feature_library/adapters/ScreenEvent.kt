package games.my.cloud.feature_library.adapters

import android.view.View

/**
 * A tap anywhere on a broadcast that offers to bind a bank card: the same as its action button.
 */
class ScreenEvent(private val onAdvance: () -> Unit) : View.OnClickListener {
    override fun onClick(v: View?) = onAdvance()
}
