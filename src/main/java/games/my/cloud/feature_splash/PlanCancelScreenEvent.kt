package games.my.cloud.feature_splash

import games.my.cloud.base.ScreenEvent

/**
 * Events of the splash screen: a failure to show in a dialog, the checks to run, and the screen to
 * go on to.
 */
sealed class PlanCancelScreenEvent : ScreenEvent {
    data class ShowDialog(val dialog: Throwable) : PlanCancelScreenEvent()
    object NavigateToLibrary : PlanCancelScreenEvent()
    object CheckRestrictions : PlanCancelScreenEvent()
    object NavigateToOnboarding : PlanCancelScreenEvent()
    object NavigateToDiscount : PlanCancelScreenEvent()
}
