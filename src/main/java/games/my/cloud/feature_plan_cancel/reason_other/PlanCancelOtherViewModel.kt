package games.my.cloud.feature_plan_cancel.reason_other

import androidx.lifecycle.MutableLiveData
import games.my.cloud.base.BaseViewModel
import games.my.cloud.repositories.user.UserRepository

/**
 * The user's own words on why they cancel ([message]); submitted with the reason's code, they go on
 * to the final confirmation.
 */
internal class PlanCancelOtherViewModel(
    private val userRepository: UserRepository,
) : BaseViewModel<PlanCancelState>() {

    val message = MutableLiveData("")

    override val errorHandler: (Throwable) -> Unit = { sendEvent(PlanCancelState.Error(it)) }

    fun submitReason(code: Int) {
        launch {
            val email = userRepository.getUserInfo().email.orEmpty()
            sendEvent(PlanCancelState.SendMessage(message.value.orEmpty(), email, code))
        }
    }
}
