package games.my.cloud.feature_settings.promocode.tv

import games.my.cloud.base.BaseEvent

/** The TV promo code screen's events (the misnamed event class of this screen). */
sealed class PlanCancelScreenEvent : BaseEvent {
    /** A failed call: [action] is the failure. */
    data class ShowAction(val action: Throwable) : PlanCancelScreenEvent()

    /** The code was refused: [kind] says why, [errorText] is the service's text. */
    data class Error(val kind: Kind, val errorText: String) : PlanCancelScreenEvent() {
        enum class Kind { OTHER, NOT_FOUND, PC }
    }

    /** The code credited [amount] minutes. */
    data class Minutes(val amount: Long) : PlanCancelScreenEvent()

    /** The code extended the plan by [amount] days. */
    data class Days(val amount: Long) : PlanCancelScreenEvent()

    object Auth : PlanCancelScreenEvent()
    object Logout : PlanCancelScreenEvent()
}
