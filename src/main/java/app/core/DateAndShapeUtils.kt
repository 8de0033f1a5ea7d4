/*
 * Helpers for date-time patterns, Compose corner sizes and brushes, product type strings, hash
 * mixing and cooperative yielding in coroutines, plus two interface implementations. The yield
 * helper is the involved part. It suspends only when a dispatcher will resume the continuation
 * later. Otherwise it returns at once, or drains the thread's unconfined event loop itself.
 */
package app.core

import androidx.compose.material.m_2
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.q0_2
import androidx.compose.ui.unit.dp
import com.google.android.play.core.assetpacks.z_2
import com.google.gson.internal.ObjectConstructor
import games.my.mrgs.MRGSLog
import java.text.SimpleDateFormat
import java.util.concurrent.ConcurrentSkipListMap
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.intercepted
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.ThreadLocalEventLoop
import kotlinx.coroutines.YieldContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.internal.DispatchedContinuation

object DateAndShapeUtils : z_2, ObjectConstructor<Any> {
    var thread: Thread? = null

    /**
     * The keys are constants, so the m_2 value is built once and then reused across recompositions
     * at this call site.
     */
    @Composable
    fun rememberRoundedCorners() = remember(6.dp, 12.dp, 8.dp, 8.dp) {
        m_2(
            6.dp,
            12.dp,
            8.dp,
            8.dp,
        )
    }

    /**
     * Styles 0 to 3 run from longest to shortest, so (2, 3) gives "MMM d, yyyy h:mm a"; any other
     * style throws, and Locale.US fixes month names and AM/PM whatever the device locale.
     */
    fun createDateTimeFormat(dateStyle: Int, timeStyle: Int): SimpleDateFormat {
        val dateFormatText: String =
            when (dateStyle) {
                0 -> "EEEE, MMMM d, yyyy" //full date format
                1 -> "MMMM d, yyyy" //long date format
                2 -> "MMM d, yyyy" //medium date format
                3 -> "M/d/yy" //short date format
                else -> throw IllegalArgumentException("Unknown DateFormat style: $dateStyle")
            }

        val timeFormatText: String =
            when (timeStyle) {
                0 -> "h:mm:ss a z" //full time format
                1 -> "h:mm:ss a z" //long time format
                2 -> "h:mm:ss a" //medium time format
                3 -> "h:mm a" //short time format
                else -> throw IllegalArgumentException("Unknown DateFormat style: $timeStyle")
            }

        val dateTimeFormat = "$dateFormatText $timeFormatText"
        return SimpleDateFormat(dateTimeFormat, java.util.Locale.US)
    }

    fun isOriginalSize(size: coil.size.e_2): Boolean {
        return size == coil.size.e_2.c
    }

    fun k1.c_2.toBrush(): Brush? {
        // There is no brush when a is null and b is 0; when both are set, a takes priority over b.
        if (a == null && b == 0) {
            return null
        }
        return a?.let {
            q0_2(it)
        } ?: SolidColor(Color(b))
    }

    /**
     * Unknown strings are logged and mapped to -1 instead of throwing.
     */
    fun productTypeFromString(type: String): Int {
        return when (type) {
            "cons" -> 0
            "noncons" -> 1
            "subs" -> 2
            else -> {
                MRGSLog.vp("q unknown product type: $type")
                -1
            }
        }
    }

    /**
     * Mixes one more value into a running hash; combineHash(1, 2) gives 33, and overflow wraps as
     * Int arithmetic.
     */
    fun combineHash(result: Int, next: Int): Int {
        return result * 31 + next
    }

    suspend fun yieldIfNeeded(): Unit = suspendCoroutineUninterceptedOrReturn { uCont ->
        val context = uCont.context
        // A cancelled job throws here first, even when no yield would follow.
        context.ensureActive()
        // A continuation that is not dispatched has nothing to yield to, so the call returns
        // without suspending.
        val cont = uCont.intercepted() as? DispatchedContinuation<Unit>
            ?: return@suspendCoroutineUninterceptedOrReturn Unit
        val dispatcher: CoroutineDispatcher = cont.dispatcher
        if (dispatcher.isDispatchNeeded(context)) {
            // State and resume mode are set before dispatchYield, because running the continuation
            // reads them.
            cont._state = Unit
            cont.resumeMode = 1
            dispatcher.dispatchYield(context, cont)
            COROUTINE_SUSPENDED
        } else {
            val yieldContext = YieldContext()
            cont._state = Unit
            cont.resumeMode = 1
            dispatcher.dispatchYield(context + yieldContext, cont)
            // YieldContext lets an unconfined dispatcher report that it did not dispatch;
            // suspending then would leave nothing to resume the continuation.
            if (!yieldContext.dispatcherWasUnconfined) {
                COROUTINE_SUSPENDED
            } else {
                // The unconfined dispatcher did not dispatch, so the continuation goes through the thread's event loop
                val eventLoop = ThreadLocalEventLoop.eventLoop
                val queue = eventLoop.unconfinedQueue
                // With no queued unconfined work there is nothing to yield to.
                if (queue == null || queue.head == queue.tail) {
                    Unit
                } else if (eventLoop.isUnconfinedLoopActive) {
                    cont._state = Unit
                    cont.resumeMode = 1
                    eventLoop.dispatchUnconfined(cont)
                    COROUTINE_SUSPENDED
                } else {
                    // Outside an active unconfined loop, this call runs the continuation and
                    // drains the queued events itself, holding the loop's use count until done.
                    eventLoop.incrementUseCount(true)
                    try {
                        cont.run()
                        while (eventLoop.processUnconfinedEvent()) {
                        }
                    } catch (e: Throwable) {
                        cont.handleFatalException(e, null)
                    } finally {
                        eventLoop.decrementUseCount(true)
                    }
                    Unit
                }
            }
        }
    }

    /**
     * Each call returns a new empty map, sorted and safe for concurrent use.
     */
    override fun construct(): Any = ConcurrentSkipListMap<Any, Any?>()

    override fun zza(value: Int) = value
}
