package games.my.cloud.feature_game_open.game_card

import games.my.cloud.base.ScreenEvent

/**
 * The game card's events (the misnamed event class of this screen).
 */
sealed class BaseScreenFragment : ScreenEvent {
    object ShowInfo : BaseScreenFragment()

    /** A failed access check: [type] is the failure that names the screen to open. */
    data class CheckAccess(val type: Throwable) : BaseScreenFragment()
    data class OpenGameQueue(val gameId: Int) : BaseScreenFragment()
    object OpenLaunchers : BaseScreenFragment()
    data class OpenOnlyMail(val gameName: String) : BaseScreenFragment()
    data class OpenFilter(val searchString: String) : BaseScreenFragment()
    data class OpenRewardAsk(val gameId: Int) : BaseScreenFragment()
    object OpenAuth : BaseScreenFragment()
    data class ShowPopUp(val title: String, val subtitle: String) : BaseScreenFragment()
    data class LoadGame(val gameId: Int) : BaseScreenFragment()
    object OpenPopUp : BaseScreenFragment()
    object OpenTariffPicker : BaseScreenFragment()
    object OpenOverlimits : BaseScreenFragment()
}
