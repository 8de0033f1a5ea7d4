/*
 * Sealed set of one-shot events for the plan cancel main screen: three reason picks, a move to the
 * money screen, and a wrapped error.
 */
package games.my.cloud.feature_plan_cancel.main

import games.my.cloud.base.ScreenEvent

sealed class PlanCancelMainEvent : ScreenEvent {

    object OtherReasonFirstEvent : PlanCancelMainEvent()

    object GameReasonEvent : PlanCancelMainEvent()

    object OtherReasonThirdEvent : PlanCancelMainEvent()

    object MoneyNavigationEvent : PlanCancelMainEvent()

    data class Error(val throwable: Throwable) : PlanCancelMainEvent()
}
