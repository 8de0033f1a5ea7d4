package games.my.cloud.feature_tariff.tv

import androidx.compose.runtime.mutableStateOf
import games.my.cloud.base.BaseViewModel
import games.my.cloud.repositories.auth.AuthRepository
import remote.ApiClient

/**
 * Buying on the website by the QR code: once the user says they paid, the plans are checked
 * again; the purchase succeeded when they differ from those the user held on opening.
 */
class BuyTariffTVViewModel(
    private val apiClient: ApiClient,
    private val authRepository: AuthRepository,
) : BaseViewModel<TariffTVEvent>() {

    override val errorHandler: (Throwable) -> Unit = {
        isLoading.value = false
        sendEvent(TariffTVEvent.Error(it))
    }

    val hasActiveTariff = mutableStateOf(false)
    val isLoading = mutableStateOf(false)
    val isSuccess = mutableStateOf(false)

    private var plansOnOpening: List<Any>? = null

    init {
        launch {
            val plans = loadPlans()
            plansOnOpening = plans
            hasActiveTariff.value = plans.isNotEmpty()
        }
    }

    fun onOkPressed() {
        launch {
            isLoading.value = true
            isSuccess.value = loadPlans() != plansOnOpening
            isLoading.value = false
        }
    }

    fun resetUiStates() {
        isLoading.value = false
        isSuccess.value = false
    }

    private suspend fun loadPlans(): List<Any> =
        apiClient.getUserPlans(authRepository.getAuthToken()).map { listOf(it.id, it.cancelled) }
}
