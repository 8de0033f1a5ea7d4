/*
 * Loads, once on creation, the user's current plan and the hour packages of every tariff on sale,
 * both with the same auth token. The hour amounts from all tariffs are flattened into one list of
 * white, unselected items, each labelled through a formatted string.
 */
package games.my.cloud.feature_tariff.tv

import android.content.res.Resources
import android.graphics.Color
import androidx.lifecycle.MutableLiveData
import games.my.cloud.R
import games.my.cloud.base.BaseViewModel
import games.my.cloud.feature_tariff.adapters.TariffHourItem
import games.my.cloud.remotedata.dto.UserPlanResponse
import games.my.cloud.repositories.auth.AuthRepository
import remote.ApiClient
import vk.FilterItem

/** The TV tariff screen: the user's current plan and the hour packages on sale. */
class TariffTVViewModel(
    private val apiClient: ApiClient,
    private val authRepository: AuthRepository,
    private val resources: Resources,
) : BaseViewModel<TariffTVEvent>() {

    /**
     * Failures reach the fragment as Error events.
     */
    override val errorHandler: (Throwable) -> Unit = { sendEvent(TariffTVEvent.Error(it)) }

    /** Null while loading or without a plan. */
    val currentPlan = MutableLiveData<UserPlanResponse?>()
    val hours = MutableLiveData<List<FilterItem>>()

    init {
        launch {
            val token = authRepository.getAuthToken()
            // Only the first plan is shown. An empty list gives null.
            currentPlan.value = apiClient.getUserPlans(token).firstOrNull()
            // For example, tariffs with packages [10, 20], null and [50] give three items for 10,
            // 20 and 50, in that order. Duplicates are kept.
            hours.value = apiClient.getTariffs(token).flatMap { it.hourPackages.orEmpty() }.map { amount ->
                TariffHourItem(resources.getString(R.string.tariff_tv_hours, amount), Color.WHITE, false)
            }
            retryAction = null
        }
    }
}
