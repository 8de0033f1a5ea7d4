/*
 * Events for the free-text feedback dialog: IdleState tells the fragment to return the text, and
 * both error variants carry a throwable.
 */
package games.my.cloud.feature_feedback.other

import games.my.cloud.base.ScreenEvent

sealed class FeedbackState: ScreenEvent {
    object IdleState: FeedbackState()
    data class ErrorState(val throwable: Throwable): FeedbackState()

    data class Error(val throwable: Throwable) : FeedbackState()
}
