/*
 * Writes a ByteBuffer to a file and reports success as a boolean, logging IO failures instead of
 * throwing them. The companion holds unrelated static helpers. Its getDelay picks the Delay used
 * both by delay here and by AppUtils2.withTimeout, so both fall back to the same default when the
 * context's interceptor is not a Delay.
 */
package app.core

import android.os.Parcel
import android.text.TextDirectionHeuristic
import android.text.TextDirectionHeuristics
import android.util.Log
import games.my.mrgs.MRGService
import games.my.mrgs.internal.c0_2
import java.io.File
import java.io.IOException
import java.nio.ByteBuffer
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Delay
import kotlinx.coroutines.d0_2
import kotlinx.coroutines.suspendCancellableCoroutine

open class ByteBufferFileEncoder : x4.a_2 {
    override fun b(data: Any, file: File, options: x4.e_2): Boolean {
        // A non-ByteBuffer argument fails with ClassCastException, which is not caught; only an
        // IOException from the write turns into false.
        val byteBuffer = data as ByteBuffer
        return try {
            t5.a_2.b(byteBuffer, file)
            true
        } catch (e: IOException) {
            // The failure is logged only when debug logging is enabled for this tag, but false is
            // returned either way.
            if (Log.isLoggable("ByteBufferEncoder", Log.DEBUG)) {
                Log.d("ByteBufferEncoder", "Failed to write data", e)
            }
            false
        }
    }

    open fun configureNode(width: Float, height: Float, node: c9.n_2) {
        throw NullPointerException()
    }

    companion object {
        val INSTANCE = SharedObject()

        /**
         * clampInt(15, 0, 10) gives 10 and clampInt(-3, 0, 10) gives 0; because min is tested
         * first, it wins when min exceeds max and value is below it.
         */
        fun clampInt(value: Int, min: Int, max: Int): Int {
            if (value < min) {
                return min
            }
            if (value > max) {
                return max
            }
            return value
        }

        fun clampFloat(
            value: Float,
            min: Float,
            max: Float,
        ): Float {
            if (value < min) {
                return min
            }
            if (value > max) {
                return max
            }
            return value
        }

        suspend fun delay(timeMillis: Long) {
            // Zero or negative delays return at once without suspending.
            if (timeMillis <= 0L) return
            // For Long.MAX_VALUE nothing is scheduled, so the call resumes only through
            // cancellation.
            suspendCancellableCoroutine<Unit> { continuation ->
                if (timeMillis < Long.MAX_VALUE) {
                    continuation.context.getDelay().scheduleResumeAfterDelay(timeMillis, continuation)
                }
            }
        }

        fun CoroutineContext.getDelay(): Delay {
            // The context's interceptor is used when it also implements Delay; otherwise d0_2.a is
            // used.
            return get(ContinuationInterceptor) as? Delay ?: d0_2.a
        }

        fun getInternalStorage(): games.my.mrgs.internal.d0_2 {
            // Throws ClassCastException if the MRGService instance is not a c0_2.
            return (MRGService.getInstance() as c0_2).d.c
        }

        /**
         * Codes 0 to 5 each pick a heuristic; any other code falls back to FIRSTSTRONG_LTR, the
         * same as 2.
         */
        fun textDirectionFromInt(i: Int): TextDirectionHeuristic {
            return when (i) {
                0 -> TextDirectionHeuristics.LTR
                1 -> TextDirectionHeuristics.RTL
                2 -> TextDirectionHeuristics.FIRSTSTRONG_LTR
                3 -> TextDirectionHeuristics.FIRSTSTRONG_RTL
                4 -> TextDirectionHeuristics.ANYRTL_LTR
                5 -> TextDirectionHeuristics.LOCALE
                else -> TextDirectionHeuristics.FIRSTSTRONG_LTR
            }
        }

        /**
         * The count is written first, and the returned iterator lets the caller write each element
         * after it.
         */
        fun List<*>.writeListSize(parcel: Parcel): Iterator<Any?> {
            parcel.writeInt(size)
            return iterator()
        }

        /**
         * Maps each primitive class, void included, to its wrapper, e.g. int to java.lang.Integer;
         * any other class is returned unchanged.
         */
        val Class<*>.boxedType: Class<*>
            get() =
                when (this) {
                    Int::class.javaPrimitiveType -> Int::class.javaObjectType
                    Float::class.javaPrimitiveType -> Float::class.javaObjectType
                    Byte::class.javaPrimitiveType -> Byte::class.javaObjectType
                    Double::class.javaPrimitiveType -> Double::class.javaObjectType
                    Long::class.javaPrimitiveType -> Long::class.javaObjectType
                    Char::class.javaPrimitiveType -> Char::class.javaObjectType
                    Boolean::class.javaPrimitiveType -> Boolean::class.javaObjectType
                    Short::class.javaPrimitiveType -> Short::class.javaObjectType
                    Void.TYPE -> Void::class.java
                    else -> this
                }
    }
}
