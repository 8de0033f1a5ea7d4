/*
 * Events a feedback success screen can receive: an error to report, or closing.
 */
package games.my.cloud.feature_feedback.success

import games.my.cloud.base.ScreenEvent

sealed class FeedbackSuccessEvent : ScreenEvent {
    data class Error(val throwable: Throwable) : FeedbackSuccessEvent()
    object Close : FeedbackSuccessEvent()
}
