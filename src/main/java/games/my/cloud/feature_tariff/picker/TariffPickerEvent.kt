package games.my.cloud.feature_tariff.picker

import games.my.cloud.base.ScreenEvent

sealed class TariffPickerEvent : ScreenEvent {
    object Close : TariffPickerEvent()
    object OpenPromocode : TariffPickerEvent()
    /** Buy in Google Play: the type picker with the tariff's products. */
    data class OpenTypePicker(val info: TariffInfoData) : TariffPickerEvent()
    /** Buy on the website (or choose it there). */
    data class OpenBuyOnWeb(val planId: String) : TariffPickerEvent()
    data class Error(val throwable: Throwable) : TariffPickerEvent()
}
