package games.my.cloud.feature_feedback.other

import games.my.cloud.base.ScreenEvent

sealed class FeedbackState : ScreenEvent {

    object IdleState : FeedbackState()

    /**
     * Carries the failure so the screen can report it.
     */
    data class Error(val throwable: Throwable) : FeedbackState()
}
