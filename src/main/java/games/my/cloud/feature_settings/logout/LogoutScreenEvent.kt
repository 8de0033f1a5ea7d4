package games.my.cloud.feature_settings.logout

import games.my.cloud.base.ScreenEvent

/**
 * What the log-out dialog is told: the log-out failed, the user declined, or the user is logged out.
 */
sealed class LogoutScreenEvent : ScreenEvent {
    class ShowError(val error: Throwable) : LogoutScreenEvent()
    object Dismiss : LogoutScreenEvent()
    object LoggedOut : LogoutScreenEvent()
}
