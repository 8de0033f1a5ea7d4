package games.my.cloud.feature_auth.tv

import games.my.cloud.base.ScreenEvent

/**
 * What the TV log-in screen is told: a call failed, the user is logged in, or a new code is asked for.
 */
sealed class ScreenEvent2 : ScreenEvent {
    data class Error(val throwable: Throwable) : ScreenEvent2()
    object Close : ScreenEvent2()
    object Retry : ScreenEvent2()
}
