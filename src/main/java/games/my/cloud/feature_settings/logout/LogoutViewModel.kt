/*
 * Confirming runs the repository's log-out in a coroutine, and LoggedOut is sent only after that
 * call returns; failures given to errorHandler reach the dialog as ShowError.
 */
package games.my.cloud.feature_settings.logout

import games.my.cloud.base.BaseViewModel
import games.my.cloud.repositories.auth.AuthRepository

/**
 * Logs the user out once they confirm.
 */
class LogoutViewModel(private val authRepository: AuthRepository) : BaseViewModel<LogoutScreenEvent>() {

    override val errorHandler: (Throwable) -> Unit = { sendEvent(LogoutScreenEvent.ShowError(it)) }

    fun onConfirm() {
        launch {
            authRepository.logout()
            sendEvent(LogoutScreenEvent.LoggedOut)
        }
    }
}
