package games.my.cloud.feature_feedback.eval

import android.view.View

/**
 * Takes the clicks on the loading overlay, so the content under it cannot be touched while the
 * rating is sent.
 */
class CloseClickListener : View.OnClickListener {
    override fun onClick(v: View) = Unit
}
