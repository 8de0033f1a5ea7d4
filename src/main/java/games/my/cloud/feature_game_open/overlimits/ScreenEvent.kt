package games.my.cloud.feature_game_open.overlimits

/**
 * Events of the overlimit dialog (the misnamed event class of this screen).
 */
sealed class ScreenEvent : games.my.cloud.base.ScreenEvent {
    /** A failure of the dialog's work, handled as any failure of a screen. */
    data class ShowScreenEvent(val event: Throwable) : ScreenEvent()
    object NavigateLibrary : ScreenEvent()
    /** Buy extra time of the plan [planId] on the website. */
    data class ShowBuyTariff(val planId: String?) : ScreenEvent()
}
