package com.vk.utils.time

/** The time the SDK stamps its events with (the device's clock; no server offset is known here). */
object ServerClock {
    @JvmStatic
    fun currentTime(): Long = System.currentTimeMillis()
}
