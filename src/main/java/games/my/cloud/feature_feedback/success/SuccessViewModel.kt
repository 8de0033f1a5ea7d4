package games.my.cloud.feature_feedback.success

import games.my.cloud.base.BaseViewModel
import kotlinx.coroutines.delay

/**
 * Drives the success screen: after a short wait it emits Close, and it turns failures into Error
 * events.
 */
class SuccessViewModel : BaseViewModel<FeedbackSuccessEvent>() {

    override val errorHandler: (throwable: Throwable) -> Unit = { throwable ->
        events.postValue(FeedbackSuccessEvent.Error(throwable))
    }

    // Closes the screen after a one-second pause.
    fun loadScreen() {
        launch {
            // delay suspends rather than blocking, so the thread stays free during the 1,000 ms
            // pause.
            delay(1_000)
            events.value = FeedbackSuccessEvent.Close
        }
    }
}
