package games.my.cloud.repositories.tariff

import games.my.cloud.repositories.auth.AuthRepository
import remote.ApiClient

/**
 * Cancels the user's subscription, for the plan-cancel screens.
 */
class TariffCancelRepositoryImpl(
    private val apiClient: ApiClient,
    private val authRepository: AuthRepository
) {

    /**
     * Cancels the subscription; [reason] is the code of the reason chosen (1–3) and [comment] the
     * user's own words, both left out when not given.
     */
    suspend fun cancel(reason: Int? = null, comment: String? = null) {
        apiClient.cancelSubscription(authRepository.getAuthToken(), reason, comment)
    }
}
