package games.my.cloud.feature_feedback.reason

import games.my.cloud.base.ScreenEvent

/**
 * All go through events: Loading and Sending start the work, the others report it.
 */
sealed class ReasonState : ScreenEvent {
    object Idle : ReasonState()
    object Loading : ReasonState()
    object Sending : ReasonState()
    object Sent : ReasonState()
    data class Error(val throwable: Throwable) : ReasonState()
    object Missed : ReasonState()
}
