/*
 * Screen events from the discount view model; the only case wraps a failure.
 */
package games.my.cloud.feature_library.inapp

import games.my.cloud.base.ScreenEvent

sealed class DiscountState: ScreenEvent {
    data class Error(val throwable: Throwable) : DiscountState()
}
