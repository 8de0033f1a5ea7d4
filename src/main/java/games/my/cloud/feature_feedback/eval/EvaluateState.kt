/*
 * Events a star-rating view model pushes to its screen; only Error carries data, the throwable
 * behind a failure.
 */
package games.my.cloud.feature_feedback.eval

import games.my.cloud.base.ScreenEvent

sealed class EvaluateState : ScreenEvent {
    object LowRating : EvaluateState()
    object Sending : EvaluateState()
    object Submitted : EvaluateState()
    object Close : EvaluateState()
    data class Error(val throwable: Throwable) : EvaluateState()
}
