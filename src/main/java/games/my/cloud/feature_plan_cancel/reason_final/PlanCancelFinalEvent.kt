/*
 * Lists the events the final cancel screen's view model sends its fragment: an error to show, a
 * cancel confirmation or a close.
 */
package games.my.cloud.feature_plan_cancel.reason_final

import games.my.cloud.base.ScreenEvent

sealed class PlanCancelFinalEvent : ScreenEvent {
    data class Error (
        val throwable: Throwable
    ) : PlanCancelFinalEvent()
    object ConfirmCancel : PlanCancelFinalEvent()
    object Close : PlanCancelFinalEvent()
}
