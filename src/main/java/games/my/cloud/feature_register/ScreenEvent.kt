package games.my.cloud.feature_register

/**
 * Events of the register screens (phone dialog and TV).
 */
interface ScreenEvent : games.my.cloud.base.ScreenEvent {
    object OpenLibrary : ScreenEvent
    data class AcceptRules(val isNewsEnable: Boolean) : ScreenEvent
    object LoadDocuments : ScreenEvent
    object Idle : ScreenEvent
    data class ShowError(val throwable: Throwable) : ScreenEvent
}
