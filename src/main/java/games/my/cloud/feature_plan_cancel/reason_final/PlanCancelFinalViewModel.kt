/*
 * Runs the final cancel step: confirming sets isLoading, calls the repository cancel and then
 * emits Close, while staying emits Close without calling the repository.
 */
package games.my.cloud.feature_plan_cancel.reason_final

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import games.my.cloud.base.BaseViewModel
import games.my.cloud.repositories.tariff.TariffCancelRepositoryImpl

class PlanCancelFinalViewModel(
        private val repository: TariffCancelRepositoryImpl
) : BaseViewModel<PlanCancelFinalEvent>() {
    private val _isLoading: MutableLiveData<Boolean> = MutableLiveData(false)
    val isLoading: LiveData<Boolean> = _isLoading

    /**
     * Clears the loading flag, which a cancel that throws would leave at true, and sends the error
     * to the fragment as an Error event.
     */
    override val errorHandler: (Throwable) -> Unit = {
        _isLoading.value = false
        events.value = PlanCancelFinalEvent.Error(it)
    }

    fun onCancelConfirm() {
        launch {
            _isLoading.value = true
            repository.cancel()
            // Loading goes false before Close, so the buttons are enabled again by the time the
            // fragment goes back.
            _isLoading.value = false

            events.value = PlanCancelFinalEvent.Close
            retryAction = null
        }
    }

    fun onStayClicked() {
        launch {
            events.value = PlanCancelFinalEvent.Close
        }
    }
}
