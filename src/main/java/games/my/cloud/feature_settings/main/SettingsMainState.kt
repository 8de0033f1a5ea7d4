package games.my.cloud.feature_settings.main

import games.my.cloud.base.ScreenEvent

/**
 * What the settings menu opens next: a section picked in the list, or a dialog for a failure.
 */
sealed class SettingsMainState : ScreenEvent {
    object Profile : SettingsMainState()
    object Notifications : SettingsMainState()
    object PromoCode : SettingsMainState()
    object Tariff : SettingsMainState()
    object Payments : SettingsMainState()
    object Sessions : SettingsMainState()
    object Offerwall : SettingsMainState()
    object Logout : SettingsMainState()

    /** Shows [payload], a failure, in a dialog. */
    data class ShowDialog(val payload: Any?) : SettingsMainState()
}
