/*
 * Screen events for the payments screen: Init carries an id, Error a throwable.
 */
package games.my.cloud.feature_settings.payments

import games.my.cloud.base.ScreenEvent

sealed class ViewAction: ScreenEvent {
    data class Init(val id: String) : ViewAction()
    data class Error(val throwable: Throwable) : ViewAction()
}
