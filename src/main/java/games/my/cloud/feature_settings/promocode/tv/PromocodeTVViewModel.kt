/*
 * Drives the TV promo code screen: loadScreen records whether the user is logged in and, if so,
 * fetches the user id, and checkPromocode activates a code only for a logged-in user. Results
 * leave as events (minutes or days with their amount, or an error kind with the service's text),
 * while the flows hold the auth state, the id and the last refused code.
 */
package games.my.cloud.feature_settings.promocode.tv

import games.my.cloud.base.BaseViewModel
import games.my.cloud.repositories.auth.AuthRepository
import games.my.cloud.repositories.tariff.TariffRepository
import games.my.cloud.repositories.user.UserRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

class PromocodeTVViewModel(
    private val tariffRepository: TariffRepository,
    private val authRepository: AuthRepository,
    private val userRepository: UserRepository,
) : BaseViewModel<PlanCancelScreenEvent>() {

    /** The error under the code field; empty hides it. */
    val mutablePromocodeError = MutableStateFlow("")
    val promocodeError: StateFlow<String> = mutablePromocodeError

    private val mutableLastFailedPromocode = MutableStateFlow("")

    /** The code last refused: the button stays dim until another is typed. */
    val lastFailedPromocode: StateFlow<String> = mutableLastFailedPromocode

    private val mutableIsAuthorized = MutableStateFlow(false)
    val isAuthorized: StateFlow<Boolean> = mutableIsAuthorized

    private val mutableUserId = MutableStateFlow("")
    val userId: StateFlow<String> = mutableUserId

    override val errorHandler: (Throwable) -> Unit = {
        sendEvent(PlanCancelScreenEvent.ShowAction(it))
    }

    fun loadScreen() {
        // The stored flag is a snapshot; checkPromocode and onLoginClicked ask the repository
        // again rather than reading it.
        mutableIsAuthorized.value = authRepository.isLoggedIn()
        if (mutableIsAuthorized.value) launch { mutableUserId.value = userRepository.getUserId() }
    }

    /** A guest is sent to log in; a user's code is activated. */
    fun checkPromocode(code: String) {
        // A guest never reaches the repository: the Auth event is sent and the error text is left
        // as it was.
        if (!authRepository.isLoggedIn()) return sendEvent(PlanCancelScreenEvent.Auth)
        mutablePromocodeError.value = ""
        launch {
            val response = tariffRepository.activatePromocode(code)
            // A missing amount is sent as 0. For example, MINUTES with 30 sends Minutes(30).
            val amount = response.amount ?: 0L
            when (response.status) {
                STATUS_MINUTES -> sendEvent(PlanCancelScreenEvent.Minutes(amount))
                STATUS_DAYS -> sendEvent(PlanCancelScreenEvent.Days(amount))
                else -> {
                    // Every status but MINUTES and DAYS marks the code as refused; an unknown one
                    // is reported as OTHER, and a missing message becomes empty text.
                    mutableLastFailedPromocode.value = code
                    val kind = when (response.status) {
                        STATUS_NOT_FOUND -> PlanCancelScreenEvent.Error.Kind.NOT_FOUND
                        STATUS_PC -> PlanCancelScreenEvent.Error.Kind.PC
                        else -> PlanCancelScreenEvent.Error.Kind.OTHER
                    }
                    sendEvent(PlanCancelScreenEvent.Error(kind, response.message.orEmpty()))
                }
            }
        }
    }

    /** The menu's log-in button: logs a user out, a guest in. */
    fun onLoginClicked() =
        sendEvent(if (authRepository.isLoggedIn()) PlanCancelScreenEvent.Logout else PlanCancelScreenEvent.Auth)

    private companion object {
        const val STATUS_MINUTES = "MINUTES"
        const val STATUS_DAYS = "DAYS"
        const val STATUS_NOT_FOUND = "NOT_FOUND"
        const val STATUS_PC = "PC"
    }
}
