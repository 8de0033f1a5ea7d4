package com.vk.registration.funnels

import com.vk.stat.sak.scheme.SchemeStatSak
import com.vk.superapp.core.utils.VKCLogger

/**
 * The registration funnel's events, kept in order ([events]) and written to the SDK's log, with
 * the sign-in state they were sent in.
 */
object RegistrationFunnelsTracker {

    /** One event: its type and the silent token (with uuid) it was sent with. */
    data class Event(val type: SchemeStatSak.TypeRegistrationItem.EventType, val silentToken: String?, val silentTokenUuid: String?)

    val events: MutableList<Event> = java.util.Collections.synchronizedList(ArrayList())

    @Volatile var silentToken: String? = null
    @Volatile var silentTokenUuid: String? = null
    @Volatile var sid: String? = null

    /** The code of the last VK API error of the flow, -1 before any. */
    @Volatile var lastApiErrorCode: Int = -1

    /** A tap on a screen's action button ([element] of [screen], with [value] where it has one). */
    @JvmStatic
    fun trackActionClick(screen: SchemeStatSak.EventScreen?, element: Enum<*>?, value: String?) =
        VKCLogger.log("registration funnel: action click ${screen ?: ""} ${element ?: ""} ${value ?: ""}")

    @JvmStatic
    fun trackEvent(eventType: SchemeStatSak.TypeRegistrationItem.EventType) {
        events.add(Event(eventType, silentToken, silentTokenUuid))
        VKCLogger.log("registration funnel: $eventType")
    }
}
