package util

object TimeUtils {
    /** The time now in seconds since the epoch. */
    @JvmStatic
    fun currentTimeSeconds(): Long = System.currentTimeMillis() / 1000
}
