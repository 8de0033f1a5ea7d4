/*
 * States sent to the payments screen: Loading, or Error with its throwable.
 */
package games.my.cloud.feature_settings.payments

import games.my.cloud.base.ScreenEvent

sealed class ViewState: ScreenEvent {
    object Loading : ViewState()
    data class Error(val throwable: Throwable) : ViewState()
}
