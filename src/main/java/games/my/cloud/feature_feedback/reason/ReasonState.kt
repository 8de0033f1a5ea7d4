package games.my.cloud.feature_feedback.reason

import games.my.cloud.base.ScreenEvent

/**
 * Loading and Sending go through updateState. Sent, Error and Missed go through events.
 */
sealed class ReasonState : ScreenEvent {
    object Idle : ReasonState()
    object Loading : ReasonState()
    object Sending : ReasonState()
    object Sent : ReasonState()
    data class Error(val throwable: Throwable) : ReasonState()
    object Missed : ReasonState()
}
