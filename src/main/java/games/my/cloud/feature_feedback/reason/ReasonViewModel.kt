/*
 * Runs the feedback-reason screen: it loads reasons from the repository, shows them as a checklist
 * with a trailing free-text "other" item, tracks the selection and comment, and sends the
 * feedback. Call loadScreenData first so reasons is filled before updateItems rebuilds the list.
 * The outcome reaches the screen through events and the loading LiveData.
 */
package games.my.cloud.feature_feedback.reason

import android.content.res.Resources
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import games.my.cloud.R
import games.my.cloud.base.BaseViewModel
import games.my.cloud.feature_feedback.adapters.ReasonItem
import games.my.cloud.repositories.feedback.FeedbackReason
import games.my.cloud.repositories.feedback.FeedbackRepository
import games.my.cloud.repositories.feedback.FeedbackRepositoryImpl
import vk.FilterItem

class ReasonViewModel(
    repository: FeedbackRepositoryImpl,
    private val resources: Resources
) : BaseViewModel<ReasonState>() {

    private val repository: FeedbackRepository = repository

    // Id 0 stands for the free-text "other" reason.
    val selectedIds = mutableSetOf<Int>()
    private var comment: String = ""

    private val mutableItems = MutableLiveData<List<FilterItem>>()
    val items: LiveData<List<FilterItem>>
        get() = mutableItems

    val mutableSendEnabled = MutableLiveData<Boolean>(false)
    val sendEnabled: LiveData<Boolean>
        get() = mutableSendEnabled

    private val mutableLoading = MutableLiveData(false)
    val loading: LiveData<Boolean>
        get() = mutableLoading

    var reasons = listOf<FeedbackReason>()

    /**
     * Clears the loading flag so the progress indicator does not stay on after a failed load or
     * send.
     */
    override val errorHandler: (Throwable) -> Unit = {
        mutableLoading.value = false
        events.postValue(ReasonState.Error(it))
    }

    fun onCommentChanged(text: String) {
        comment = text
        // An empty comment deselects "other", but sending stays enabled while any real reason is
        // selected.
        if (text.isEmpty())
            selectedIds.remove(0)
        else
            selectedIds.add(0)
        mutableSendEnabled.value = selectedIds.isNotEmpty()
        updateItems()
    }

    fun onSendClicked(rating: Int, sessionId: String) {
        launch {
            mutableLoading.value = true
            // Id 0 only marks that a comment exists, so it is dropped here; for example {3, 0}
            // sends [3] plus the comment text.
            val ids = selectedIds.toList().filter { it != 0 }
            repository.sendFeedback(sessionId, rating, ids, comment)
            // These steps run only if sendFeedback returns normally.
            mutableLoading.value = false
            events.value = ReasonState.Sent
            retryAction = null
        }
    }

    private fun updateItems() {
        val items = reasons.map { ReasonItem(it.id, it.text, selectedIds.contains(it.id)) }.toMutableList()
        val other = resources.getString(R.string.feedback_reason_other)
        // The "other" item is always appended last; with no reasons loaded, the list holds just
        // this item.
        items.add(ReasonItem(0, other, selectedIds.contains(0)))
        mutableItems.value = items
    }

    fun loadScreenData() {
        launch {
            mutableLoading.value = true
            reasons = repository.getReasons()
            updateItems()
            mutableLoading.value = false
            retryAction = null
        }
    }

    fun onMissClicked() {
        launch {
            events.value = ReasonState.Missed
        }
    }

}
