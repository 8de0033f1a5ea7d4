/*
 * Screen events for the help screen; the only case carries an error.
 */
package games.my.cloud.feature_settings.help

import games.my.cloud.base.ScreenEvent

sealed class HelpScreenEvent : ScreenEvent {
    data class Error(val throwable: Throwable) : HelpScreenEvent()
}
