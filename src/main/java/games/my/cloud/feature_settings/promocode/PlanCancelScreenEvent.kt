package games.my.cloud.feature_settings.promocode

import games.my.cloud.base.ScreenEvent
import games.my.cloud.remotedata.dto.PromocodeResponse

/**
 * The promo code screen's events (the misnamed event class of this screen).
 */
sealed class PlanCancelScreenEvent : ScreenEvent {
    /** A failed call: [payload] is the failure. */
    data class ShowDialog(val payload: Throwable) : PlanCancelScreenEvent()

    /** A code was activated: [payload] is the service's answer. */
    data class PromocodeChanged(val payload: PromocodeResponse) : PlanCancelScreenEvent()
    object Back : PlanCancelScreenEvent()
}
