/*
 * Serves several callback interfaces from one untyped target, casting it as each callback needs,
 * so a target of the wrong type throws ClassCastException.
 */
package app.auth2

import errors.ErrorDispatcher
import failures.ErrorResults
import io.sentry.c3_2
import io.sentry.n1_2
import io.sentry.o1_2
import listeners.ListenerRegistry
import pool.PooledItem
import recycling.ItemPool

internal class ListenerAdapter(private val target: Any, private val kind: Int) :
    ListenerRegistry.Event<EventListener>,
    PooledItem.Listener,
    ErrorDispatcher.Callback,
    o1_2 {

    /**
     * Entries are reset before they rejoin freeItems.
     */
    override fun onAdd(f: PooledItem) {
        (target as ItemPool).freeItems.add((f as ItemPool.Entry).apply {
            state = 0
            payload = null
        })
    }

    override fun onResult(result: ErrorResults.Failure) {
        (target as com.vk.auth.existingprofile.f_2).a_5?.R0(result.error)
    }

    override fun invoke(listener: EventListener) = Unit

    override fun e(scope: n1_2) {
        // Only kind 3 uses the target itself; any other kind uses the target's e.
        val current = when (kind) {
            3 -> (target as c3_2)
            else -> (target as io.sentry.android.core.internal.gestures.c_2).e
        }

        // scope.a() runs only when scope.b is that same object, and the comparison and the call
        // happen under one lock on scope.n.
        synchronized(scope.n) {
            if (scope.b === current) {
                scope.a()
            }
        }
    }
}
