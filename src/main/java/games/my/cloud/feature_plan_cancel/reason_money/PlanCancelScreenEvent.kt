/*
 * Four events: ShowDialog carries any dialog object, null included, and the other three are shared
 * objects with no data.
 */
package games.my.cloud.feature_plan_cancel.reason_money

import games.my.cloud.base.ScreenEvent

/** Events of the money-reason cancel screen. */
sealed class PlanCancelScreenEvent : ScreenEvent {
    data class ShowDialog(val dialog: Any?) : PlanCancelScreenEvent()
    object CheckDiscounts : PlanCancelScreenEvent()
    object Confirm : PlanCancelScreenEvent()
    object Close : PlanCancelScreenEvent()
}
