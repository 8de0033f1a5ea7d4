package ratelimit

/** Holds a caller back while too many calls were made lately. */
interface RateLimiter {
    /** Returns at once while fewer than [maxCalls] calls were made in the last [periodMillis]; else waits. */
    fun throttle(maxCalls: Int, periodMillis: Long)
}

/** One limit shared by every throttled call of the process. */
object DefaultRateLimiter : RateLimiter {
    private val calls = ArrayDeque<Long>()

    @Synchronized
    override fun throttle(maxCalls: Int, periodMillis: Long) {
        var now = System.currentTimeMillis()
        while (calls.isNotEmpty() && now - calls.first() >= periodMillis) calls.removeFirst()
        if (calls.size >= maxCalls) {
            Thread.sleep(periodMillis - (now - calls.first()))
            now = System.currentTimeMillis()
            calls.removeFirst()
        }
        calls.addLast(now)
    }
}
