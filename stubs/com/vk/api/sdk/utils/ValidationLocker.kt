// Stand-in for the public VK SDK's validation lock (com.vk.api.sdk, not served here): an API call
// that needs the user (a captcha) waits on it until the screen that asks signals it.
package com.vk.api.sdk.utils

import java.util.concurrent.Semaphore
import java.util.concurrent.TimeUnit

object ValidationLocker {

    private val lock = Semaphore(0)

    /** Waits (off the main thread) until [signal] or [timeoutMs] passes; true when signalled. */
    fun await(timeoutMs: Long = 5 * 60_000L): Boolean = lock.tryAcquire(timeoutMs, TimeUnit.MILLISECONDS)

    /** Lets the waiting call go on; each signal lets one wait go. */
    fun signal() = lock.release()
}
