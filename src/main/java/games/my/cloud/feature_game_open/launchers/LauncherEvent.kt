/*
 * Events a launcher screen emits: load a game's launchers, report a failure, or return a chosen
 * launcher.
 */
package games.my.cloud.feature_game_open.launchers

import games.my.cloud.base.ScreenEvent

sealed class LauncherEvent : ScreenEvent {
    data class LoadLaunchers(val gameId: Int) : LauncherEvent()

    data class Error(val throwable: Throwable) : LauncherEvent()

    data class GoBack(val launcherToPlay: Int) : LauncherEvent()
}
