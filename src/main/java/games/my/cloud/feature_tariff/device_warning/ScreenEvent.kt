/*
 * One-shot events the device warning view model emits and the fragment's handleEvents consumes.
 */
package games.my.cloud.feature_tariff.device_warning

sealed class ScreenEvent : games.my.cloud.base.ScreenEvent {
    data class Error(val throwable: Throwable)  : ScreenEvent()
    object Dismiss : ScreenEvent()
    data class LinkClicked(val url: String = "https://games-portal.example/") : ScreenEvent()
}
