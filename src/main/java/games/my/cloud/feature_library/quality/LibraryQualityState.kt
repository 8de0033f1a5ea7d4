/*
 * Library quality screen events: a loading signal and an error that wraps the failure.
 */
package games.my.cloud.feature_library.quality

import games.my.cloud.base.ScreenEvent

sealed class LibraryQualityState: ScreenEvent {
    object Loading : LibraryQualityState()
    data class Error(val throwable: Throwable) : LibraryQualityState()
}
