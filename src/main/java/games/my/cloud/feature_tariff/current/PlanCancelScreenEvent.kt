package games.my.cloud.feature_tariff.current

import games.my.cloud.base.ScreenEvent

/** Events of the current tariff screen. */
sealed class PlanCancelScreenEvent : ScreenEvent {
    /** A failure of the screen's work. */
    data class Action(val payload: Throwable) : PlanCancelScreenEvent()
    object OpenLibrary : PlanCancelScreenEvent()
    object Refresh : PlanCancelScreenEvent()
    /** Buy more time (overlimit) for the plan [planId] on the website. */
    data class BuyOnWeb(val planId: String) : PlanCancelScreenEvent()
}
