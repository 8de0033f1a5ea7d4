/*
 * Sealed screen event whose only case, ShowError, carries a failure to show.
 */
package games.my.cloud.base.common_screens

import games.my.cloud.base.ScreenEvent

sealed class CommonSuccessEvent : ScreenEvent {
    data class ShowError(val throwable: Throwable) : CommonSuccessEvent()
}
