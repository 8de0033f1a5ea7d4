package games.my.cloud.base

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * Navigation events a screen waits for: [events] tells that one came, [lastEvent] holds which,
 * and the screen that handled it clears it with [clearEvent].
 */
abstract class BaseNavigation {

    private val eventFlow = MutableSharedFlow<Boolean>()
    private val lastEventFlow = MutableStateFlow<SUPPORTED_EVENTS?>(null)

    val lastEvent: StateFlow<SUPPORTED_EVENTS?> get() = lastEventFlow

    fun events(): Flow<Any> = eventFlow

    fun clearEvent() {
        lastEventFlow.value = null
    }

    companion object {
        /** The sections a navigation event can open. */
        enum class SUPPORTED_EVENTS { OFFERWALL, NOTIFICATIONS }
    }
}
