/*
 * Declares the error event that the sessions settings screen can receive.
 */
package games.my.cloud.feature_settings.sessions

import games.my.cloud.base.ScreenEvent

sealed class SettingsSessionsState : ScreenEvent {
    data class Error(val throwable: Throwable) : SettingsSessionsState()
}
