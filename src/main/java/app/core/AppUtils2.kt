/*
 * Collects unrelated helpers in one singleton: white-point and vector-drawable attribute tables,
 * coroutine scope and timeout helpers, string, stream and parcel utilities, integer kind checks,
 * and three interface implementations. createScope and cancelScope work as a pair, because a scope
 * built by createScope always carries the Job that cancelScope needs. runUndispatched and
 * withTimeout both start their block at once on the caller's thread, without dispatch. They return
 * either the block's value or COROUTINE_SUSPENDED. withTimeout gets its timer from
 * ByteBufferFileEncoder's getDelay.
 */
package app.core

import android.os.Parcel
import android.os.Parcelable
import androidx.compose.ui.graphics.colorspace.WhitePoint
import com.google.android.play.core.assetpacks.z2_2
import com.google.android.play.core.assetpacks.z_2
import com.google.gson.internal.ObjectConstructor
import java.io.InputStream
import java.util.ArrayList
import java.util.concurrent.Executors
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlin.reflect.jvm.internal.impl.types.TypeConstructor
import kotlinx.coroutines.COMPLETING_WAITING_CHILDREN
import kotlinx.coroutines.CompletedExceptionally
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.DisposeOnCompletion
import kotlinx.coroutines.Job
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.TimeoutCoroutine
import kotlinx.coroutines.intrinsics.startUndispatchedOrReturn
import kotlinx.coroutines.unboxState

object AppUtils2 : z_2, n9.w_2<Any>, ObjectConstructor<Any> {
    /**
     * Chromaticity x and y of standard illuminants, kept as immutable WhitePoint values.
     */
    val illuminantC = WhitePoint(0.31006f, 0.31616f)
    val illuminantD50 = WhitePoint(0.34567f, 0.35850f)
    val illuminantD55 = WhitePoint(0.32168f, 0.33767f)
    val illuminantD65 = WhitePoint(0.31271f, 0.32902f)

    /**
     * XYZ of the D50 white with Y scaled to 1.0, so X and Z are relative to luminance.
     */
    val d50Xyz: FloatArray = floatArrayOf(0.964212f, 1.0f, 0.825188f)

    /**
     * Attribute ids for a vector element; groupAttrs, pathAttrs and clipPathAttrs below do the
     * same for group, path and clip-path elements, each in a fixed order.
     */
    val vectorAttrs: IntArray = intArrayOf(
        android.R.attr.name,
        android.R.attr.tint,
        android.R.attr.height,
        android.R.attr.width,
        android.R.attr.alpha,
        android.R.attr.autoMirrored,
        android.R.attr.tintMode,
        android.R.attr.viewportWidth,
        android.R.attr.viewportHeight,
    )

    val groupAttrs: IntArray = intArrayOf(
        android.R.attr.name,
        android.R.attr.pivotX,
        android.R.attr.pivotY,
        android.R.attr.scaleX,
        android.R.attr.scaleY,
        android.R.attr.rotation,
        android.R.attr.translateX,
        android.R.attr.translateY,
    )

    val pathAttrs: IntArray = intArrayOf(
        android.R.attr.name,
        android.R.attr.fillColor,
        android.R.attr.pathData,
        android.R.attr.strokeColor,
        android.R.attr.strokeWidth,
        android.R.attr.trimPathStart,
        android.R.attr.trimPathEnd,
        android.R.attr.trimPathOffset,
        android.R.attr.strokeLineCap,
        android.R.attr.strokeLineJoin,
        android.R.attr.strokeMiterLimit,
        android.R.attr.strokeAlpha,
        android.R.attr.fillAlpha,
        android.R.attr.fillType,
    )

    val clipPathAttrs: IntArray = intArrayOf(
        android.R.attr.name,
        android.R.attr.pathData,
    )

    val EMPTY_CONTINUATIONS: Array<Continuation<*>?> = arrayOfNulls<Continuation<*>?>(0)

    /**
     * A fresh Job is added only when the context has none, so the returned scope can always be
     * cancelled with cancelScope; an existing Job is kept, which leaves the scope tied to it.
     */
    fun createScope(context: CoroutineContext): CoroutineScope {
        val newContext = when (context[Job.Key]) {
            null -> context + Job()
            else -> context
        }
        return CoroutineScope(newContext)
    }

    fun areTypesEqual(op1: TypeConstructor, op2: TypeConstructor): Boolean {
        return op1 == op2
    }

    /**
     * error() throws IllegalStateException when the context holds no Job; otherwise cancelling
     * that Job also cancels its children.
     */
    fun cancelScope(scope: CoroutineScope) {
        val job = scope.coroutineContext[Job]
            ?: error("Scope cannot be cancelled because it does not have a job: $scope")

        job.cancel()
    }

    fun checkArgument(expression: Boolean) {
        if (!expression) {
            throw IllegalArgumentException()
        }
    }

    /**
     * Wraps the caller's continuation and context in an r_2 and starts block inside it on the
     * current thread; the value comes back directly, or COROUTINE_SUSPENDED if block suspends.
     */
    suspend fun <T> runUndispatched(block: suspend CoroutineScope.() -> T): T {
        return suspendCoroutineUninterceptedOrReturn { uCont ->
            val coroutine = kotlinx.coroutines.internal.r_2<T>(uCont, uCont.context)
            coroutine.startUndispatchedOrReturn(coroutine, block)
        }
    }

    /**
     * A scope without a Job counts as active, since there is no Job to report cancellation.
     */
    fun isScopeActive(scope: CoroutineScope): Boolean {
        return scope.coroutineContext[Job]?.isActive ?: return true
    }

    /**
     * a must be as long as b or exactly one char longer, and chars alternate starting with a:
     * "abc" and "de" give "adbec", while "ab" and "abc" throw IllegalArgumentException.
     */
    fun interleave(a: String, b: String): String {
        val diff = a.length - b.length
        if (diff < 0 || diff > 1) {
            throw IllegalArgumentException("Invalid input received")
        }

        return buildString(a.length + b.length) {
            a.forEachIndexed { i, charA ->
                append(charA)
                // When a is one char longer, its last char has no partner in b and is appended
                // alone.
                if (b.length <= i) return@forEachIndexed
                append(b[i])
            }
        }
    }

    fun readStreamAsString(inputStream: InputStream): String {
        // use closes the reader, and with it inputStream, even when reading throws; bufferedReader
        // decodes as UTF-8 by default.
        return inputStream.bufferedReader().use {
            it.readText()
        }
    }

    /**
     * Appends one object that creator reads from the parcel's current position, then returns index
     * + 1 so a reading loop can advance its count.
     */
    fun addFromParcel(
        creator: Parcelable.Creator<*>,
        parcel: Parcel,
        list: ArrayList<Any?>,
        index: Int,
    ): Int {
        list += creator.createFromParcel(parcel)
        return index + 1
    }

    suspend fun <T> withTimeout(
        timeMillis: Long,
        block: suspend CoroutineScope.() -> T,
    ): T {
        // A non-positive timeout fails before block is started at all.
        if (timeMillis <= 0L) throw TimeoutCancellationException(
            "Timed out immediately", null
        )
        return suspendCoroutineUninterceptedOrReturn { uCont ->
            val coroutine = TimeoutCoroutine<T, T>(timeMillis, uCont)
            val delay = with(ByteBufferFileEncoder) { coroutine.uCont.context.getDelay() }
            val handle = delay.invokeOnTimeout(coroutine.time, coroutine, coroutine.context)
            coroutine.invokeOnCompletion(DisposeOnCompletion(handle))
            val result: Any? = try {
                // An exception thrown at once is wrapped, so it takes the same completion path as
                // a failed result.
                block.startCoroutineUninterceptedOrReturn(coroutine, coroutine)
            } catch (e: Throwable) {
                CompletedExceptionally(e, false)
            }
            if (result === COROUTINE_SUSPENDED) {
                COROUTINE_SUSPENDED
            } else {
                // A result that is ready at once completes the coroutine, but if children are
                // still running, the caller stays suspended until they finish.
                val state = coroutine.makeCompletingOnce(result)
                when {
                    state === COMPLETING_WAITING_CHILDREN -> COROUTINE_SUSPENDED
                    // Errors from block, and timeouts that belong to a nested withTimeout, reach
                    // the caller unchanged.
                    state is CompletedExceptionally -> {
                        val cause = state.cause
                        // Only the timeout raised by this coroutine itself is swallowed
                        if (cause !is TimeoutCancellationException || cause.coroutine !== coroutine) {
                            throw cause
                        }
                        if (result is CompletedExceptionally) {
                            throw result.cause
                        }
                        result
                    }
                    else -> state.unboxState()
                }
            }
        }
    }

    fun isSpecialKind(kind: Int): Boolean {
        return kind == 2 || kind == 7 || kind == 3
    }

    /**
     * True only for these pairs: kind1 5 with any kind2 but 5, kind1 6 with any kind2 but 5 or 6,
     * kind1 4 with any kind2 but 4, kind1 3 with kind2 1, 2, 7 or 8, and kind1 2 with kind2 1 or
     * 8; so (3, 2) is true but (2, 3) is false.
     */
    fun isCompatibleKind(kind1: Int, kind2: Int): Boolean {
        var k1 = kind1
        if (k1 == 5) {
            if (kind2 != 5) {
                return true
            }
            k1 = 5
        }
        if (k1 == 6) {
            if (kind2 != 6 && kind2 != 5) {
                return true
            }
            k1 = 6
        }
        if (k1 == 4 && kind2 != 4) {
            return true
        }
        if (k1 == 3 && (kind2 == 2 || kind2 == 7 || kind2 == 1 || kind2 == 8)) {
            return true
        }
        if (k1 == 2) {
            return kind2 == 1 || kind2 == 8
        }
        return false
    }

    /**
     * Each call returns a new empty ArrayList, so constructed instances are never shared.
     */
    override fun construct(): Any = arrayListOf<Any?>()

    override fun zza(value: Int) = value

    /**
     * Every call creates a separate single-thread executor with z2_2.a as its thread factory and
     * passes it to e_2.G before returning it.
     */
    override fun zza(): Any {
        val createdExecutor = Executors.newSingleThreadExecutor(z2_2.a)
        androidx.compose.runtime.e_2.G(createdExecutor)
        return createdExecutor
    }
}
