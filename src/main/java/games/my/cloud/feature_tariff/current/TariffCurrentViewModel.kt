/*
 * Loads the user's plans and presents the first one, or a no-plan state when the list is empty.
 * The values go through LiveData fields and one StateFlow. loadScreenData fills all of them in one
 * coroutine and keeps the plan for buyOverlimit, which asks the screen to buy more time for it.
 * Errors clear loading and are sent as an Action event.
 */
package games.my.cloud.feature_tariff.current

import android.content.res.Resources
import androidx.lifecycle.MutableLiveData
import games.my.cloud.R
import games.my.cloud.base.BaseViewModel
import games.my.cloud.remotedata.dto.UserPlanResponse
import games.my.cloud.repositories.auth.AuthRepository
import kotlinx.coroutines.flow.MutableStateFlow
import remote.ApiClient

/**
 * The user's current plan: its name and description, the time left and played, and which actions
 * it allows (buy more time, cancel the subscription, change or choose a tariff).
 */
class TariffCurrentViewModel(
    private val apiClient: ApiClient,
    private val authRepository: AuthRepository,
    private val resources: Resources,
) : BaseViewModel<PlanCancelScreenEvent>() {

    override val errorHandler: (Throwable) -> Unit = {
        loading.value = false
        sendEvent(PlanCancelScreenEvent.Action(it))
    }

    val leftValue = MutableLiveData<String?>()
    val playedValue = MutableLiveData<String>()
    val currentTitle = MutableLiveData<String>()
    val currentDescription = MutableLiveData<String>()
    val cancelVisible = MutableStateFlow(false)
    val playedVisible = MutableLiveData(false)
    val tariffsActionText = MutableLiveData<Int>()
    val overlimitVisible = MutableLiveData(false)
    val loading = MutableLiveData(false)

    /**
     * Null before a successful load or when the user has no plan; buyOverlimit then sends nothing.
     */
    private var plan: UserPlanResponse? = null

    fun loadScreenData() {
        launch {
            loading.value = true
            // Only the first plan in the response counts as the current one.
            val current = apiClient.getUserPlans(authRepository.getAuthToken()).firstOrNull()
            plan = current
            currentTitle.value = current?.name ?: resources.getString(R.string.tariff_current_none)
            // For a cancelled plan the cancelled text replaces the plan's own description.
            currentDescription.value = when {
                current == null -> resources.getString(R.string.tariff_current_none_description)
                current.cancelled == true -> resources.getString(R.string.tariff_current_cancelled)
                else -> current.description.orEmpty()
            }
            leftValue.value = current?.timeLeft?.let(::formatTime)
            // A missing played time is formatted as zero, but playedVisible hides the group in
            // that case.
            playedValue.value = formatTime(current?.played ?: 0)
            playedVisible.value = current?.played != null
            // Shown only for a subscription that is not cancelled; a null cancelled counts as not
            // cancelled.
            cancelVisible.value = current?.isSubscription == true && current.cancelled != true
            overlimitVisible.value = current?.overlimitAvailable == true
            tariffsActionText.value =
                if (current == null) R.string.tariff_action_choose_tariff else R.string.tariff_action_change_tariff
            loading.value = false
            retryAction = null
        }
    }

    fun buyOverlimit() {
        plan?.id?.let { sendEvent(PlanCancelScreenEvent.BuyOnWeb(it)) }
    }

    /**
     * Whole hours and minutes, with leftover seconds dropped: 5430 s gives 1 and 30, since 5430 %
     * 3600 = 1830 and 1830 / 60 = 30.
     */
    private fun formatTime(seconds: Long): String =
        resources.getString(R.string.tariff_current_time, seconds / 3600, seconds % 3600 / 60)
}
