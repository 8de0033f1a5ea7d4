package com.vk.registration.funnels

import com.vk.stat.Stat
import com.vk.stat.sak.scheme.SchemeStatSak
import com.vk.utils.time.ServerClock
import java.io.Serializable
import java.util.HashMap

/**
 * Singleton object for tracking elements in registration. Tracks the first and last interaction time with each element
 */
object RegistrationElementsTracker : BaseScreenFragment {

    /**
     * On the first interaction both times are equal; later interactions only move lastTime.
     */
    data class InteractionTime(val firstTime: Long = 0L, val lastTime: Long = 0L) : Serializable

    /** HashMap stores element and its first and last interaction time */
    val interactionTimes = HashMap<TrackingElement.Registration, InteractionTime>()

    /** Time source from the stat config, or a default one */
    val clock = Stat.config?.timeProvider ?: ServerClock::currentTime

    /**
     * Track element [trackingElement]
     * @param type will be sent on the first interaction with the element
     *                if it's null - there will be no event
     */
    fun trackInteraction(
        trackingElement: TrackingElement.Registration,
        type: SchemeStatSak.TypeRegistrationItem.EventType?
    ) {
        val elementOld = interactionTimes[trackingElement]
        // Must be read before the map is written, because the write makes the element present.
        val isFirst = elementOld == null
        val currentTime = clock()
        val newInteractionTime =
            if (elementOld != null) elementOld.copy(lastTime = currentTime)
            else InteractionTime(currentTime, currentTime)
        interactionTimes[trackingElement] = newInteractionTime
        // The event is sent only once per element while the map holds it; repeat calls just update
        // lastTime.
        if (isFirst) {
            if (type != null) {
                RegistrationFunnelsTracker.trackEvent(type)
            }
        }
    }
}
