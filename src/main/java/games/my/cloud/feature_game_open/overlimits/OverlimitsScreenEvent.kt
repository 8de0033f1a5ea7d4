/*
 * OverlimitsTVViewModel sends OpenBuyTariff from buyOverlimit and ShowError with each error its
 * errorHandler receives.
 */
package games.my.cloud.feature_game_open.overlimits

import games.my.cloud.base.ScreenEvent

/**
 * Events of the TV overlimit screen.
 */
sealed class OverlimitsScreenEvent : ScreenEvent {
    object OpenBuyTariff : OverlimitsScreenEvent()
    data class ShowError(val error: Throwable) : OverlimitsScreenEvent()
    object OpenLibrary : OverlimitsScreenEvent()
}
