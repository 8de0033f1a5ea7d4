/*
 * Turns a star rating or a dismissal into session notifications and screen events. Each path first
 * calls publisher.notifier, then either emits Close, emits LowRating, or sends the rating through
 * feedbackRepository and emits Submitted. isSending, exposed read-only as sendingState, is true
 * only while a rating is being processed. errorHandler emits Error and clears isSending, so a
 * failure after the flag was raised does not leave it stuck.
 */
package games.my.cloud.feature_feedback.eval

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import games.my.cloud.base.BaseViewModel
import games.my.cloud.repositories.feedback.FeedbackRepositoryImpl
import kotlin.math.roundToInt
import session.SessionRepository

class EvaluateViewModel(
    private val feedbackRepository: FeedbackRepositoryImpl,
    private val publisher: SessionRepository
) :
    BaseViewModel<EvaluateState>() {

    /**
     * Raised at the start of onRatingChanged and cleared on every exit: by doLowRating, by submit
     * after the send, or by errorHandler.
     */
    private val isSending = MutableLiveData(false)

    val sendingState: LiveData<Boolean> = isSending

    override val errorHandler: (Throwable) -> Unit = {
        showErrorState(it)
        isSending.value = false
    }

    fun onMissClicked() {
        launch {
            // A dismissal passes false, so no review screen is requested, and then closes without
            // sending anything.
            publisher.notifier(showReviewScreen = false)
            showCloseState()
        }
    }

    fun onRatingChanged(stars: Float, sessionId: String) {
        launch {
            // For example, 3.4 rounds to 3 and goes to the low rating screen, 3.5 rounds to 4 and
            // is submitted, and 4.5 rounds to 5 and counts as the top rating.
            val starAmount = stars.roundToInt()
            isSending.value = true
            // Only a full five-star rating counts as the top rating
            publisher.notifier(starAmount == 5)
            // Three stars or fewer go to the low rating screen instead of being submitted
            if (starAmount <= 3) doLowRating() else submit(
                starAmount,
                sessionId
            )
        }
    }

    private suspend fun submit(starAmount: Int, sessionId: String) {
        // Only the session and the star count are sent; the list and the last argument are left
        // empty and null.
        feedbackRepository.sendFeedback(sessionId, starAmount, emptyList(), null)
        isSending.value = false
        showSubmittedState()
        retryAction = null
    }

    private fun doLowRating() {
        isSending.value = false
        showLowRatingState()
    }

    private fun showLowRatingState() {
        events.value = EvaluateState.LowRating
    }

    private fun showSubmittedState() {
        events.value = EvaluateState.Submitted
    }

    private fun showCloseState() {
        events.value = EvaluateState.Close
    }

    private fun showErrorState(throwable: Throwable) {
        events.postValue(EvaluateState.Error(throwable))
    }

}
