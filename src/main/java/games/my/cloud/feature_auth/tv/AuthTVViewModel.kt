package games.my.cloud.feature_auth.tv

import games.my.cloud.base.BaseViewModel
import games.my.cloud.base.ScreenEvent
import games.my.cloud.repositories.auth.AuthRepository
import games.my.cloud.repositories.auth.TvAuthCode
import games.my.cloud.repositories.auth.TvAuthStatus
import games.my.cloud.repositories.user.UserRepository
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * The TV log-in: a code (also shown as a QR link) is asked for and polled until the user confirms
 * it on the website, or logs in through the link's return to the app; then the user is loaded and
 * the screen closes. An expired code shows the overlay until a new one is asked for.
 */
class AuthTVViewModel(
    private val authRepository: AuthRepository,
    private val userRepository: UserRepository,
) : BaseViewModel<ScreenEvent>() {

    private val mutableQrCode = MutableStateFlow<TvAuthCode?>(null)
    val qrCode: StateFlow<TvAuthCode?> = mutableQrCode

    private val mutableLoading = MutableStateFlow(true)
    val loading: StateFlow<Boolean> = mutableLoading

    private val mutableExpired = MutableStateFlow(false)
    val expired: StateFlow<Boolean> = mutableExpired

    private var pollJob: Job? = null

    override val errorHandler: (Throwable) -> Unit = {
        mutableLoading.value = false
        sendEvent(ScreenEvent2.Error(it))
    }

    /** Asks for a new code, dropping the one shown, and polls it. */
    fun getTVToken() {
        pollJob?.cancel()
        pollJob = launch {
            mutableLoading.value = true
            mutableExpired.value = false
            val code = authRepository.getTvAuthCode()
            mutableQrCode.value = code
            mutableLoading.value = false
            while (true) {
                delay(POLL_INTERVAL_MS)
                val status = if (authRepository.isLoggedIn()) TvAuthStatus.CONFIRMED else authRepository.checkTvAuthCode(code.code)
                if (status == TvAuthStatus.EXPIRED) {
                    mutableExpired.value = true
                    return@launch
                }
                if (status == TvAuthStatus.CONFIRMED) break
            }
            userRepository.loadUser()
            retryAction = null
            sendEvent(ScreenEvent2.Close)
        }
    }

    private companion object {
        const val POLL_INTERVAL_MS = 3_000L
    }
}
