package games.my.cloud.feature_library.adapters

import android.view.View

/**
 * The action button of a broadcast that offers to bind a bank card.
 */
class AdvanceClickListener(private val onAdvance: () -> Unit) : View.OnClickListener {
    override fun onClick(v: View?) = onAdvance()
}
