package app

/**
 * How long to wait before asking the queue again: a second for each place ahead, between one and
 * ten seconds.
 */
object RetryDelay {
    fun millisFor(position: Int): Long = position.coerceIn(1, 10) * 1000L
}
