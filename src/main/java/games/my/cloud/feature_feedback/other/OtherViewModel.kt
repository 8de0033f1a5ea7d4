/*
 * A send click becomes an IdleState event that the dialog reacts to. Any throwable that reaches
 * errorHandler is posted as an ErrorState event.
 */
package games.my.cloud.feature_feedback.other

import games.my.cloud.base.BaseViewModel

class OtherViewModel : BaseViewModel<FeedbackState>() {

    override val errorHandler: (Throwable) -> Unit = {
        events.postValue(
            FeedbackState.ErrorState(it)
        )
    }

    fun onSendClicked() {
        launch {
            events.value = FeedbackState.IdleState
        }
    }
}
