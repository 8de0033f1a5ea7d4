package concurrent

/**
 * A count of runs still awaited before an action; [lock] guards the count, the cancel flag and the
 * failure kept for the waiter.
 */
class CountdownTask(@JvmField var remaining: Long) {
    @JvmField val lock = Any()
    @JvmField var cancelled = false
    @JvmField var failure: Exception? = null
    @JvmField var finished = false

    /** Marks the count as reached. */
    fun finish() {
        finished = true
    }
}
