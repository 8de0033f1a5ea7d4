/*
 * Static helpers whose only shared state is each Room database's backingFieldMap. The two
 * dispatcher getters cache one dispatcher per database there, under separate keys, so repeated
 * calls return the same instance. The other methods check whether a buffer looks like UTF-8 text,
 * pick between two values at a threshold, interpolate packed unit values, and pass transcode
 * resources through unchanged.
 */
package app.core

import androidx.compose.animation.core.m_2
import androidx.room.RoomDatabase
import buffers.DataBuffer
import delegates.PropertyReference
import descriptors.TrackedJavaClass
import items.IntItem
import java.io.EOFException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.b0_2
import observable.ObservableValue
import options.TranscodeOptions
import resource.TranscodeResource
import transcode.Transcoder
import units.PackedUnitValue
import units.UnitType

object AppHelpers : kotlin.reflect.jvm.internal.impl.load.java.p_2, Transcoder {
    @JvmStatic
    fun RoomDatabase.queryDispatcher(): CoroutineDispatcher = backingFieldMap.getOrPut("QueryDispatcher") {
        queryExecutor.asCoroutineDispatcher()
    } as CoroutineDispatcher

    @JvmStatic
    fun RoomDatabase.transactionDispatcher(): CoroutineDispatcher = backingFieldMap.getOrPut("TransactionDispatcher") {
        transactionExecutor.asCoroutineDispatcher()
    } as CoroutineDispatcher

    @JvmStatic
    fun ObservableValue.resultOf(p: PropertyReference): Any? = value

    @JvmStatic
    fun DataBuffer.isProbablyUtf8(): Boolean {
        return try {
            // Decoding works on a copy of at most the first 64 bytes, and at most 16 code points
            // are checked. An empty buffer breaks out at once and returns true.
            val prefix = DataBuffer()
            copyRange(0, size.coerceAtMost(64), prefix)
            for (i in 0 until 16) {
                if (prefix.exhausted()) {
                    break
                }
                val codePoint = prefix.readUtf8CodePoint()
                // A tab or newline passes as whitespace, while a NUL makes the result false.
                if (Character.isISOControl(codePoint) && !Character.isWhitespace(codePoint)) {
                    return false
                }
            }
            true
        } catch (e: EOFException) {
            false
        }
    }

    @JvmStatic
    fun <T> select(f: Float, valueStart: T, valueStop: T): T = if (f < 0.5f) valueStart else valueStop

    @JvmStatic
    fun lerpColor(a_start: Long, b_stop: Long, f: Float): Long {
        // Handle special case for Unspecified
        if (m_2.z(a_start) || m_2.z(b_stop)) {
            return select(f, PackedUnitValue(a_start), PackedUnitValue(b_stop)).packedValue
        }
        if (m_2.z(a_start) || m_2.z(b_stop)) {
            throw IllegalArgumentException("Cannot perform operation for Unspecified type.")
        }
        // Values of different unit types fail with an IllegalArgumentException that names both
        // types.
        require(UnitType.sameType(PackedUnitValue.typeOf(a_start), PackedUnitValue.typeOf(b_stop))) {
            "Cannot perform operation for ${UnitType.describe(PackedUnitValue.typeOf(a_start))} and ${UnitType.describe(PackedUnitValue.typeOf(b_stop))}"
        }
        // The masked bits of a_start and the linearly interpolated magnitude go to m_2.E. For
        // example, magnitudes 10 and 20 at f 0.25 interpolate to 12.5.
        return m_2.E(a_start and 0xff00_0000_00L,
            SuperappUtils.lerp(PackedUnitValue.magnitudeOf(a_start), PackedUnitValue.magnitudeOf(b_stop), f)
        )
    }

    @JvmStatic
    fun createList(size: Int): List<*> = b0_2.o(IntItem(size))

    /** Converts this value, read as unsigned, to a double value. */
    @JvmStatic
    fun Long.toDouble(): Double = (this ushr 11) * 2048.0 + (this and 0x7ffL)

    override fun transcode(resource: TranscodeResource, options: TranscodeOptions): TranscodeResource = resource

    override fun b(trackedClass: TrackedJavaClass) {}
}
