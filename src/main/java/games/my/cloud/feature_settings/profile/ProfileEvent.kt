/*
 * Events for the profile screen; the only case wraps a failure's throwable.
 */
package games.my.cloud.feature_settings.profile

import games.my.cloud.base.ScreenEvent

sealed class ProfileEvent: ScreenEvent {
    data class Error(val throwable: Throwable): ProfileEvent()
}
