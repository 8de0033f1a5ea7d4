package kotlinx.coroutines

import kotlin.coroutines.Continuation
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext
import kotlin.Pair
import kotlinx.coroutines.internal.ThreadContextKt
import support.StateConverter

/**
 * c2_2 is added only when absent, so a context that already holds one keeps it.
 */
class b2_2<T>(
    continuation: Continuation<T>,
    context: CoroutineContext
) : kotlinx.coroutines.internal.r_2<T>(
    continuation,
    if (context[c2_2] == null) context + c2_2 else context
) {

    /**
     * The pair is kept per thread, so it is visible only to the thread that stored it.
     */
    @JvmField
    val d = ThreadLocal<Pair<CoroutineContext, Any?>>()

    init {
        if (continuation.context[ContinuationInterceptor] !is CoroutineDispatcher) {
            val originalContext = ThreadContextKt.c(context, null)

            ThreadContextKt.a(context, originalContext)

            d.set(Pair(context, originalContext))
        }
    }

    fun C0(): Boolean {
        if (d.get() == null) {
            return false
        } else {
            d.set(null)

            return true
        }
    }

    override fun I(state: Any?) {
        val contextToRestore = d.get()
        var restoringCoroutine: b2_2<*>? = null

        // The pair saved in init is restored and cleared before the caller resumes.
        if (contextToRestore != null) {
            ThreadContextKt.a(contextToRestore.first, contextToRestore.second)
            d.set(null)
        }
        val outerResult = StateConverter.toResult(state)
        val caller = c
        val callerContext = caller.context
        val oldValue = ThreadContextKt.c(callerContext, null)

        if (oldValue !== ThreadContextKt.a) {
            restoringCoroutine = CoroutineContextKt.d(caller, callerContext, oldValue)
        }

        // The restore sits in finally, so it runs even if resumeWith throws.
        try {
            caller.resumeWith(outerResult)
        } finally {
            // The caller context is skipped when restoringCoroutine exists but its pair was
            // already consumed.
            if (restoringCoroutine == null || restoringCoroutine.C0()) {
                ThreadContextKt.a(callerContext, oldValue)
            }
        }
    }
}
