package games.my.cloud.feature_plan_cancel.reason_money

import androidx.lifecycle.MutableLiveData
import games.my.cloud.base.BaseViewModel
import games.my.cloud.repositories.tariff.TariffCancelRepositoryImpl
import games.my.cloud.repositories.user.UserRepository

/**
 * The user cancels for the money: the screen offers the user's discount, if there is one, before
 * the subscription is cancelled.
 */
class PlanCancelMoneyViewModel(
    private val userRepository: UserRepository,
    private val repository: TariffCancelRepositoryImpl,
) : BaseViewModel<PlanCancelScreenEvent>() {

    val loading = MutableLiveData(false)
    /** The discount offered; empty when there is none. */
    val header = MutableLiveData<String>()

    override val errorHandler: (Throwable) -> Unit = {
        loading.value = false
        sendEvent(PlanCancelScreenEvent.ShowDialog(it))
    }

    fun checkDiscounts() {
        launch {
            loading.value = true
            header.value = userRepository.getDiscountDetails()?.title.orEmpty()
            loading.value = false
        }
    }

    fun closeScreen() = sendEvent(PlanCancelScreenEvent.Close)

    fun proceedCancel() = sendEvent(PlanCancelScreenEvent.Confirm)

    fun confirm() {
        launch {
            loading.value = true
            repository.cancel(reason = REASON_MONEY)
            loading.value = false
            sendEvent(PlanCancelScreenEvent.Close)
        }
    }

    private companion object {
        /** The money reason, next to the codes 1–3 of the other reasons. */
        const val REASON_MONEY = 0
    }
}
