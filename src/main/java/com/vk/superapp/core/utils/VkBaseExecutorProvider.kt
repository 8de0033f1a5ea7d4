/*
 * Lends the SDK a shared two-thread pool.
 */
package com.vk.superapp.core.utils

import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/** The SDK's background threads. */
open class VkBaseExecutorProvider {

    /**
     * Created on first use, then reused by every caller.
     */
    private val executor: ExecutorService by lazy {
        Executors.newFixedThreadPool(2, NamedThreadFactory("SAK_executor", Thread.NORM_PRIORITY))
    }

    /**
     * Open so a subclass can hand out another executor.
     */
    open fun getExecutorService(): ExecutorService = executor
}
