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

    /** The flow's screen changes, in order: "start"/"end" of one from a screen to a screen, or a funnel's "funnel" start. */
    data class Transition(val kind: String, val from: SchemeStatSak.EventScreen?, val to: SchemeStatSak.EventScreen?)

    val transitions: MutableList<Transition> = java.util.Collections.synchronizedList(ArrayList())

    /** The navigation events (taps that move between the SDK's blocks), in order. */
    val navigation: MutableList<SchemeStatSak.TypeVkConnectNavigationItem> = java.util.Collections.synchronizedList(ArrayList())

    /** A funnel starts on [screen]; it is the screen its transitions then go from. */
    @JvmStatic
    fun trackFunnelStart(from: SchemeStatSak.EventScreen?, screen: SchemeStatSak.EventScreen, info: Any?): SchemeStatSak.EventScreen {
        transitions.add(Transition("funnel", from, screen))
        return screen
    }

    @JvmStatic
    fun trackTransitionStart(from: SchemeStatSak.EventScreen?, to: SchemeStatSak.EventScreen?, info: Any?) {
        transitions.add(Transition("start", from, to))
    }

    @JvmStatic
    fun trackTransitionEnd(from: SchemeStatSak.EventScreen?, to: SchemeStatSak.EventScreen?) {
        transitions.add(Transition("end", from, to))
    }
}
