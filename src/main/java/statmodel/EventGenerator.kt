package statmodel

import com.vk.stat.Stat
import statevents.StatEvent

/**
 * Turns an event into what a platform stores, from the loaded state; a generator that has
 * nothing for the event answers the platform id "NO_PLATFORM".
 */
fun interface EventGenerator {
    fun generate(timestamp: Long, event: StatEvent, state: StatState): GeneratedEvent
}

/** An event as its [platform] stores and sends it ([data], JSON text). */
class GeneratedEvent(@JvmField val platform: Stat.Platform, @JvmField val data: String)
