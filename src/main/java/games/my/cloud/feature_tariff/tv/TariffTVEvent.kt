package games.my.cloud.feature_tariff.tv

import games.my.cloud.base.ScreenEvent

/** Events of the TV tariff screens. */
sealed class TariffTVEvent : ScreenEvent {
    data class Error(val throwable: Throwable) : TariffTVEvent()
}
