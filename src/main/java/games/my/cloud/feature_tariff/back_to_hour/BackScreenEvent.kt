/*
 * Screen events for the back-to-hour screen; the only case carries a throwable.
 */
package games.my.cloud.feature_tariff.back_to_hour

import games.my.cloud.base.ScreenEvent

sealed class BackScreenEvent : ScreenEvent {

    data class ErrorEvent(val throwable: Throwable) : BackScreenEvent() {
        override fun toString(): String = "Error(throwable=$throwable)"
    }

}
