package statevents

/**
 * One statistics event: its [key], an optional [value], its data as JSON text and its [type]
 * (4 a debug timing, 6 a named event with string fields).
 */
class StatEvent(
    @JvmField val key: String,
    @JvmField val value: String?,
    @JvmField val data: String,
    @JvmField val type: Int,
)
