/*
 * Collects standalone helpers: packing two 32-bit values into one Long and checking such packed
 * values, reading a frame clock from the coroutine context, and copying type parameters with
 * substituted bounds into a new declaration. The text-range helpers chain: coerceTextRange unpacks
 * a range, bounds both ends and repacks through packTextRange. withFrame goes through the
 * frameClock extension, so it needs a coroutine whose context carries a MonotonicFrameClock. Both
 * createSubstitutor overloads run one implementation; the shorter turns a null result into an
 * AssertionError.
 */
package app.core

import androidx.compose.runtime.MonotonicFrameClock
import androidx.compose.ui.graphics.y_2
import androidx.compose.ui.text.m_2
import c0.c_2
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.coroutineContext
import kotlin.reflect.jvm.internal.impl.descriptors.impl.n0_2
import kotlin.reflect.jvm.internal.impl.descriptors.p0_2
import kotlin.reflect.jvm.internal.impl.load.java.lazy.types.a_2
import kotlin.reflect.jvm.internal.impl.types.TypeConstructor
import kotlin.reflect.jvm.internal.impl.types.TypeSubstitutor
import kotlin.reflect.jvm.internal.impl.types.TypeUsage
import kotlin.reflect.jvm.internal.impl.types.Variance
import kotlin.reflect.jvm.internal.impl.types.a1_2
import kotlin.reflect.jvm.internal.impl.types.s0_2
import kotlin.reflect.jvm.internal.impl.types.typeUtil.TypeUtilsKt
import kotlin.reflect.jvm.internal.impl.types.y0_2
import kotlin.reflect.jvm.internal.impl.types.z0_2
import kotlinx.coroutines.b0_2

/**
 * The index picks the parameter name. 4 means a null return value and throws IllegalStateException
 * with two format arguments. Every other index means a null argument and throws
 * IllegalArgumentException with three. For example, 2 or 7 names "newContainingDeclaration", and
 * 0, 5 or any unlisted index names "typeParameters".
 */
fun throwNotNullViolation(i: Int): Nothing {
    val s = if (i != 4) "Argument for @NotNull parameter '%s' of %s.%s must not be null" else "@NotNull method %s.%s must not return null"
    val objArr = arrayOfNulls<Any>(if (i != 4) 3 else 2)
    when (i) {
        1, 6 -> objArr[0] = "originalSubstitution"
        2, 7 -> objArr[0] = "newContainingDeclaration"
        3, 8 -> objArr[0] = "result"
        4 -> objArr[0] = "kotlin/reflect/jvm/internal/impl/types/DescriptorSubstitutor"
        else -> objArr[0] = "typeParameters"
    }
    if (i != 4) {
        objArr[1] = "kotlin/reflect/jvm/internal/impl/types/DescriptorSubstitutor"
    } else {
        objArr[1] = "substituteTypeParameters"
    }
    if (i != 4) {
        objArr[2] = "substituteTypeParameters"
    }
    val format = String.format(s, *objArr)
    throw if (i != 4) {
        IllegalArgumentException(format)
    } else {
        IllegalStateException(format)
    }
}

// Packs the bits of the first float into the high 32 bits and the second into the low 32 bits.
fun packFloats(first: Float, second: Float): Long {
    val firstBits: Long = first.toBits().toLong()
    // The mask is needed because toLong sign-extends. For -1.0f the bits 0xBF800000 would
    // otherwise fill the high half and overwrite the first value.
    return (second.toBits().toLong() and 4294967295L) or (firstBits shl 32)
}

fun empty(): y_2 {
    return y_2(0)
}

/**
 * Start goes in the high 32 bits and end in the low 32 bits, so packTextRange(2, 5) is 2 shl 32 or
 * 5 = 8589934597. End is not required to be at least start.
 */
fun packTextRange(start: Int, end: Int): Long {
    if (start < 0) {
        throw IllegalArgumentException("start cannot be negative. [start: $start]")
    }
    if (end < 0) {
        throw IllegalArgumentException("end cannot negative. [end: $end]")
    }
    return ((end.toLong() and 4294967295L) or (start.toLong() shl 32))
}

fun coerceTextRange(maxChars: Int, range: Long): Long {
    // The high half holds the start, matching the layout of packTextRange.
    val start: Int = (range shr 32).toInt()
    val end: Int = m_2.c(range)
    val coercedStart: Int = j_2.w(start, 0, maxChars)
    val coercedEnd: Int = j_2.w(end, 0, maxChars)
    // When neither end changes, the original Long is returned as it is. Repacking happens only
    // when a value was changed.
    return if (coercedStart == start && coercedEnd == end) {
        range
    } else {
        packTextRange(coercedStart, coercedEnd)
    }
}

val CoroutineContext.frameClock: MonotonicFrameClock
    get() {
        // A context without a clock fails here with IllegalStateException, so every caller of
        // withFrame inherits that precondition.
        val clock: MonotonicFrameClock? = this[MonotonicFrameClock]
        if (clock == null) {
            throw IllegalStateException("A MonotonicFrameClock is not available in this CoroutineContext. Callers should supply an appropriate MonotonicFrameClock using withContext.")
        } else {
            return clock
        }
    }

fun isFiniteSize(packedValue: Long): Boolean {
    val f: Float = c_2.c(packedValue)
    // The second value is read only if the first is neither infinite nor NaN. Either one failing
    // gives false.
    if (!java.lang.Float.isInfinite(f) && !java.lang.Float.isNaN(f)) {
        val d: Float = c_2.d(packedValue)
        if (!java.lang.Float.isInfinite(d) && !java.lang.Float.isNaN(d)) {
            return true
        }
    }
    return false
}

fun isUnspecified(packedValue: Long): Boolean {
    return packedValue == c_2.d
}

fun hashString(seed: Int, string: String?): Int {
    return d_2.d(string, seed, 31)
}

/**
 * Passes null for recursiveBoundReplaced, so bound replacement is not reported to the caller.
 */
fun createSubstitutor(
    typeParameters: List<p0_2>,
    originalSubstitution: z0_2,
    newContainingDeclaration: kotlin.reflect.jvm.internal.impl.descriptors.i_2,
    result: MutableList<in kotlin.reflect.jvm.internal.impl.descriptors.impl.i_2>
): TypeSubstitutor {
    return createSubstitutor(typeParameters, originalSubstitution, newContainingDeclaration, result, null)
            ?: throw AssertionError("Substitution failed")
}

// Copies the type parameters into the new declaration and substitutes their upper bounds;
// returns null when an upper bound cannot be substituted.
fun createSubstitutor(
    typeParameters: List<p0_2>,
    originalSubstitution: z0_2,
    newContainingDeclaration: kotlin.reflect.jvm.internal.impl.descriptors.i_2,
    result: MutableList<in kotlin.reflect.jvm.internal.impl.descriptors.impl.i_2>,
    recursiveBoundReplaced: BooleanArray?
): TypeSubstitutor? {
    // Two passes are needed because a bound may refer to any parameter in the list, including
    // later ones. The map must therefore be complete before any bound is substituted.
    val substitutionMap = HashMap<TypeConstructor, y0_2>()
    val substitutedTypeParameters = HashMap<p0_2, kotlin.reflect.jvm.internal.impl.descriptors.impl.i_2>()
    var index = 0
    for (p0 in typeParameters) {
        // Each copy takes the next index in list order and is appended to result in that same
        // order.
        val substitutedTypeParameter = n0_2.V0(
            newContainingDeclaration,
            p0.x(),
            p0.A(),
            p0.l(),
            p0.name,
            index,
            p0.P()
        )
        substitutionMap[p0.i()] = y0_2(substitutedTypeParameter.r())
        substitutedTypeParameters[p0] = substitutedTypeParameter
        result.add(substitutedTypeParameter)
        index++
    }
    val typeConstructorSubstitution = s0_2(substitutionMap, false)
    val substitutor: TypeSubstitutor = TypeSubstitutor.f(originalSubstitution, typeConstructorSubstitution)
    // This variant wraps originalSubstitution in a1_2. It is the default for bounds, while plain
    // substitutor is used only for type-parameter bounds that pass TypeUtilsKt.i.
    val fixedBoundsSubstitutor: TypeSubstitutor =
        TypeSubstitutor.f(a1_2(originalSubstitution), typeConstructorSubstitution)
    for (p0 in typeParameters) {
        val substitutedTypeParameter = substitutedTypeParameters[p0] as n0_2?
        for (upperBound in p0.upperBounds) {
            val classifier = upperBound.U0().c()
            val usedSubstitutor: TypeSubstitutor = if (classifier is p0_2) {
                if (TypeUtilsKt.i(classifier, null, null)) substitutor else fixedBoundsSubstitutor
            } else {
                fixedBoundsSubstitutor
            }
            // A failed bound returns null at once, but the copies already added to result stay
            // there.
            val substitutedUpperBound = usedSubstitutor.k(upperBound, Variance.OUT_VARIANCE)
                ?: return null
            // Reference inequality is what marks a replacement. A substitutor that returns the
            // same instance counts as unchanged.
            if (substitutedUpperBound !== upperBound && recursiveBoundReplaced != null) {
                recursiveBoundReplaced[0] = true
            }
            substitutedTypeParameter!!.U0()
            // Bounds for which b0_2.n holds are not added to the copy.
            if (b0_2.n(substitutedUpperBound)) {
                continue
            }
            substitutedTypeParameter.l.add(substitutedUpperBound)
        }
        substitutedTypeParameter!!.U0()
        // This is set only after all of the parameter's bounds have been processed.
        substitutedTypeParameter.m = true
    }
    // The substitutor returned is the one built on originalSubstitution, not the fixed-bounds one.
    return substitutor
}

fun createAttributes(
    value: TypeUsage,
    isFlexible: Boolean = false,
    isRaw: Boolean = false,
    someTypeParametersInProjection: kotlin.reflect.jvm.internal.impl.descriptors.impl.i_2? = null
): a_2 {
    // The projection parameter is wrapped through m_2.H only when it is present; otherwise null is
    // passed on.
    val typeParametersOfProjection =
        if (someTypeParametersInProjection != null) androidx.compose.animation.core.m_2.H(
            someTypeParametersInProjection
        ) else null
    // The constructor takes isRaw before isFlexible, which is the reverse of this function's
    // parameter order.
    return a_2(value, isRaw, isFlexible, typeParametersOfProjection, 34)
}

suspend fun <R> withFrame(onFrame: (Long) -> R): R {
    // This suspends until the context's clock delivers a frame, then returns whatever onFrame
    // computes from the frame time in nanoseconds.
    return coroutineContext.frameClock.withFrameNanos(onFrame)
}
