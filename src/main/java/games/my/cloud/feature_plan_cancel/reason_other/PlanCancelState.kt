/*
 * Lists the states a plan-cancel screen can emit as screen events: nothing yet, a message with
 * email and reason id, or an error.
 */
package games.my.cloud.feature_plan_cancel.reason_other

import games.my.cloud.base.ScreenEvent

internal sealed class PlanCancelState : ScreenEvent {
    object EmptyState : PlanCancelState()
    data class SendMessage(
        val message: String,
        val email: String,
        val reasonId: Int
    ) : PlanCancelState()

    data class Error(val throwable: Throwable) : PlanCancelState()
}
