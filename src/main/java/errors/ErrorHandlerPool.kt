/*
 * Base for error handlers that resolve a failure to a view type, with a bounded item pool for
 * subclasses built with no arguments. obtain takes a pooled item or creates one, and recycle
 * returns it.
 */
package errors

import com.vk.api.sdk.exceptions.ApiErrorViewType
import errorview.ErrorContext
import errorview.ErrorViewDelegate
import failures.ApiFailure
import kotlin.jvm.functions.Function0
import java.util.ArrayDeque
import java.util.Queue

abstract class ErrorHandlerPool {
    // Holds the item queue, the failure or the initializer, depending on the constructor used
    val pool: Any

    constructor(initializer: Function0<*>) {
        pool = initializer
    }

    constructor(failure: ApiFailure) {
        pool = failure
    }

    constructor() {
        pool = ArrayDeque<ErrorItem>(POOL_MAX_SIZE)
    }

    abstract fun resolveViewType(
        viewDelegate: ErrorViewDelegate,
        errorContext: ErrorContext?
    ): ApiErrorViewType

    abstract fun createItem(): ErrorItem

    /**
     * Only valid when pool is the queue from the no-argument constructor; otherwise the cast
     * throws. An empty queue falls back to createItem.
     */
    fun obtain(): ErrorItem {
        return (pool as Queue<*>).poll() as ErrorItem? ?: createItem()
    }

    fun recycle(item: ErrorItem) {
        @Suppress("UNCHECKED_CAST")
        val queue = pool as Queue<ErrorItem>
        // Once 20 items are held, further recycled items are dropped, so the pool never grows past
        // POOL_MAX_SIZE.
        if (queue.size < POOL_MAX_SIZE) {
            queue.offer(item)
        }
    }

    internal companion object {
        const val POOL_MAX_SIZE = 20
    }
}
