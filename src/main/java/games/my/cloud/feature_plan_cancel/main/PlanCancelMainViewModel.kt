/*
 * Builds a fixed list of three cancellation reasons from string resources once, at construction,
 * and publishes it through LiveData for the fragment to display.
 */
package games.my.cloud.feature_plan_cancel.main

import android.content.res.Resources
import androidx.lifecycle.MutableLiveData
import games.my.cloud.R
import games.my.cloud.base.BaseViewModel
import games.my.cloud.feature_plan_cancel.adapters.FeedbackTagCancelViewItem
import vk.FilterItem
import java.util.Collections

class PlanCancelMainViewModel(
        resources: Resources
) : BaseViewModel<PlanCancelMainEvent>() {

    /**
     * Wraps any failure in an Error event, which the fragment passes to handleError.
     */
    override val errorHandler: (Throwable) -> Unit = { throwable: Throwable ->
        sendEvent(PlanCancelMainEvent.Error(throwable))
    }
    val reasonsState: MutableLiveData<List<FilterItem>>
    val reasons: List<FilterItem>

    init {
        val reasonFirst: String = resources.getString(R.string.plan_cancel_reason_1)
        val reasonSecond: String = resources.getString(R.string.plan_cancel_reason_2)
        val reasonList: MutableList<FilterItem> = mutableListOf(
                FeedbackTagCancelViewItem(1, reasonFirst),
                FeedbackTagCancelViewItem(2, reasonSecond)
        )
        // The first two reasons come in random order, the third one always stays last
        Collections.shuffle(reasonList)
        val reasonThird: String = resources.getString(R.string.plan_cancel_reason_3)
        // For example, if the shuffle gives ids [2, 1], appending here yields [2, 1, 3].
        reasonList.add(FeedbackTagCancelViewItem(3, reasonThird))
        // toList makes a copy, so later changes to reasonList do not reach reasons; the order is
        // drawn once per view model instance.
        this.reasons = reasonList.toList()
        this.reasonsState = MutableLiveData(reasons)
    }
}
