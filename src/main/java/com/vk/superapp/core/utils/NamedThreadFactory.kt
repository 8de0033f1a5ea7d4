/*
 * Creates threads that all carry the same fixed name and the given priority, with no numbering.
 */
package com.vk.superapp.core.utils

import java.util.concurrent.ThreadFactory

class NamedThreadFactory(
    @JvmField val threadName: String,
    @JvmField val priority: Int
) : ThreadFactory {
    override fun newThread(runnable: Runnable?): Thread {
        return Thread(runnable, threadName).apply {
            setPriority(this@NamedThreadFactory.priority)
        }
    }
}
