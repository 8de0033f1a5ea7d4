/*
 * Defines the screen events the pop-up dialog reacts to, currently only errors.
 */
package games.my.cloud.feature_game_open.popup

import games.my.cloud.base.ScreenEvent

sealed class PopUpEvent : ScreenEvent {
    data class Error(val throwable: Throwable) : PopUpEvent()
}
