package games.my.cloud.feature_feedback.eval

import android.widget.RatingBar

/**
 * Stars set by the user start sending the rating: the screen handles [EvaluateState.Sending].
 */
class RatingBarListener(private val fragment: EvaluateFragment) : RatingBar.OnRatingBarChangeListener {
    override fun onRatingChanged(ratingBar: RatingBar, rating: Float, fromUser: Boolean) {
        if (!fromUser) return
        fragment.viewModel.sendEvent(EvaluateState.Sending)
    }
}
