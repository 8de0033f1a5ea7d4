/*
 * Sole event of the mail-only screen, carrying a failure to report.
 */
package games.my.cloud.feature_game_open.only_mail

import games.my.cloud.base.ScreenEvent

sealed class OnlyMailEvent : ScreenEvent {
    data class Error(val throwable: Throwable) : OnlyMailEvent()
}
