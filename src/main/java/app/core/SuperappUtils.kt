package app.core

import android.graphics.Bitmap
import android.graphics.ColorSpace
import android.os.Build
import android.util.DisplayMetrics
import androidx.compose.runtime.internal.ComposableLambdaImpl
import androidx.compose.runtime.t0_2
import androidx.compose.runtime.u0_2
import androidx.compose.ui.graphics.colorspace.ColorSpaces
import androidx.compose.ui.graphics.colorspace.Rgb
import androidx.compose.ui.layout.a0_2
import androidx.compose.ui.platform.InspectableValueKt
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.m_2
import bridges.AccountManagerBridge
import bridges.AdBridge
import bridges.AuthBridge
import bridges.ImageBridge
import bridges.LinksBridge
import bridges.MiniAppsBridge
import bridges.ServiceBridge
import bridges.UiBridge
import bridges.UiRouterBridge
import com.google.android.play.core.assetpacks.o0_2
import com.google.android.play.core.assetpacks.y0_2
import com.vk.superapp.bridges.SuperappAnalyticsBridge
import filters.ObjectFilter
import internalui.InternalUiBridge
import java.util.concurrent.CancellationException
import kotlin.coroutines.CoroutineContext
import kotlin.jvm.internal.Lambda
import kotlin.reflect.jvm.internal.impl.descriptors.f0_2
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.Job
import kotlinx.coroutines.f1_2
import ranges.IntBounds

/**
 * Reading any of these bridges before it is assigned throws UninitializedPropertyAccessException.
 */
object SuperappUtils : ObjectFilter {
    @JvmStatic
    lateinit var superappAccountManagerBridge: AccountManagerBridge

    @JvmStatic
    lateinit var superappAdBridge: AdBridge

    @JvmStatic
    lateinit var superappAnalytics: SuperappAnalyticsBridge

    @JvmStatic
    lateinit var superappApi: o0_2

    @JvmStatic
    lateinit var superappAuth: AuthBridge

    @JvmStatic
    lateinit var internalScope: kotlinx.coroutines.internal.h_2

    @JvmStatic
    lateinit var superappImage: ImageBridge

    @JvmStatic
    lateinit var superappInternalUi: InternalUiBridge

    @JvmStatic
    lateinit var superappLinksBridge: LinksBridge

    @JvmStatic
    lateinit var superappLocationBridge: androidx.compose.runtime.e_2

    @JvmStatic
    lateinit var superappActivityLauncher: androidx.activity.s_2

    @JvmStatic
    lateinit var superappUi: UiBridge

    @JvmStatic
    lateinit var superappUiRouter: UiRouterBridge

    @JvmStatic
    lateinit var superappMiniApps: MiniAppsBridge

    @JvmStatic
    lateinit var superappServiceBridge: ServiceBridge

    @JvmStatic
    lateinit var assetPackManager: y0_2

    @JvmStatic
    fun isJobActive(coroutineContext: CoroutineContext): Boolean {
        // A context with no Job counts as inactive.
        return coroutineContext[Job]?.isActive == true
    }

    @JvmStatic
    fun checkImageBridge() {
        // The check methods throw the same exception a read would, so a caller can fail before
        // doing any work.
        if(!this::superappImage.isInitialized) throw UninitializedPropertyAccessException(
            "lateinit property superappImage has not been initialized")
    }

    @JvmStatic
    fun checkLocation() {
        if(!this::superappLocationBridge.isInitialized) throw UninitializedPropertyAccessException(
            "lateinit property superappLocationBridge has not been initialized")
    }

    @JvmStatic
    fun checkAccountManagerBridge() {
        if(!this::superappAccountManagerBridge.isInitialized) throw UninitializedPropertyAccessException(
            "lateinit property superappAccountManagerBridge has not been initialized")
    }

    /**
     * Cancels the [Job] of this context, if there is one, with the given [cause].
     */
    @JvmStatic
    fun CoroutineContext.cancelJob(cause: CancellationException?) {
        get(Job)?.cancel(cause)
    }

    /**
     * Throws the cancellation exception of this context's [Job] if that job is no longer active.
     * Does nothing if there is no job in the context.
     */
    @JvmStatic
    @OptIn(InternalCoroutinesApi::class)
    fun CoroutineContext.ensureActive() {
        get(Job)?.takeIf { !it.isActive }?.let { throw it.getCancellationException() }
    }

    /**
     * Returns the [Job] of this context; throws [IllegalStateException] if there is none.
     */
    @JvmStatic
    fun CoroutineContext.requireJob(): Job {
        val requiredJob = get(Job)
        checkNotNull(requiredJob) { "Current context doesn't contain Job in it: $this" }
        return requiredJob
    }

    @JvmStatic
    infix fun Int.shiftLeft(bitCount: Int): Int = shl(bitCount % 10 * 3 + 1)

    @JvmStatic
    fun lerp(start: Float, stop: Float, f: Float) = (start * (1 - f)) + stop * f

    @JvmStatic
    fun Char.isWhitespaceOrSpace(): Boolean {
        // Each check accepts characters the other rejects, for example the no-break space, which
        // isSpaceChar accepts but isWhitespace does not.
        return (Character.isWhitespace(this) || Character.isSpaceChar(this))
    }

    /**
     * Checks radix [radix] is in range of 2..36.
     * @param radix value to check.
     */
    @JvmStatic
    fun checkRadix(radix: Int) {
        require(radix in IntBounds(2, 36)) {
            "radix $radix was not in valid range ${IntBounds(2, 36)}"
        }
    }

    @JvmStatic
    fun f0_2.isTopLevel(): Boolean {
        return g() == null
    }

    @JvmStatic
    fun androidx.compose.ui.d_2.onGloballyPositioned(onGloballyPositioned: Function1<Any?, Unit>): androidx.compose.ui.d_2 {
        return L(a0_2(onGloballyPositioned, InspectableValueKt.a))
    }

    /**
     * Returns true if there is no first scope, or if both are composition scopes and the first one
     * is not valid, or both are the same, or both share the same anchor.
     */
    @JvmStatic
    fun isEquivalentScope(scope: t0_2?, other: t0_2?): Boolean {
        // A null scope is equivalent to anything, including null.
        if (scope == null) {
            return true
        }
        if (scope is u0_2 && other is u0_2) {
            val anchor = scope.c
            // The scope counts as invalid if a or c is null, or if c.a is Int.MIN_VALUE.
            val valid = scope.a != null && anchor != null && anchor.a != Int.MIN_VALUE
            if (!valid || scope == other || scope.c == other.c) {
                return true
            }
        }
        // Scopes that are not both u0_2 are never equivalent, even when they are the same object.
        return false
    }

    @JvmStatic
    fun combineHash(value: Int, other: Int): Int = HashMath.mix(value, other, 31)

    /** Moves or shrinks the [target] range so that it fits the text after [deleted] was removed. */
    @JvmStatic
    fun rangeAfterDelete(target: Long, deleted: Long): Long {
        var targetMin = m_2.f(target)
        var targetMax = m_2.e(target)
        // Overlap is strict, so a deletion that only touches the target's edge takes the
        // shift-or-keep branch.
        if (m_2.f(deleted) < m_2.e(target) && m_2.f(target) < m_2.e(deleted)) {
            if (m_2.f(deleted) <= m_2.f(target) && m_2.e(target) <= m_2.e(deleted)) {
                // The target lies wholly inside the deletion, so it collapses to an empty range at
                // the deletion start.
                targetMin = m_2.f(deleted)
                targetMax = targetMin
            } else if (m_2.f(target) <= m_2.f(deleted) && m_2.e(deleted) <= m_2.e(target)) {
                // The deletion lies inside the target, so only the end moves.
                targetMax -= m_2.d(deleted)
            } else if (m_2.f(deleted) <= targetMin && targetMin < m_2.e(deleted)) {
                // The deletion covers the target's start, so the start snaps to the deletion start
                // and the end moves back.
                targetMin = m_2.f(deleted)
                targetMax -= m_2.d(deleted)
            } else {
                // The only case left is a deletion covering the target's end, which is cut off at
                // the deletion start.
                targetMax = m_2.f(deleted)
            }
        } else if (targetMax > m_2.f(deleted)) {
            // The target lies after the deletion, so both ends shift. For example, deleting f 2 to
            // e 5 with d 3 moves 10..20 to 7..17. A target before the deletion is unchanged.
            targetMin -= m_2.d(deleted)
            targetMax -= m_2.d(deleted)
        }
        return RangeCodec.pack(targetMin, targetMax)
    }

    /** Bits 4, 8 and 0x10 of [defaultsMask] select the default config, alpha and color space. */
    @JvmStatic
    fun createImageBitmap(width: Int, height: Int, config: Int, defaultsMask: Int): androidx.compose.ui.graphics.t_2 {
        var configValue = config
        var hasAlpha = false
        // Bit 4 overrides the passed config with 0.
        if ((defaultsMask and 4) != 0) {
            configValue = 0
        }
        if ((defaultsMask and 8) != 0) {
            // Without bit 8, hasAlpha stays false whatever the config.
            hasAlpha = true
        }
        val colorSpace: Rgb = (if ((defaultsMask and 0x10) != 0) ColorSpaces.Srgb else null)!!
        val bitmapConfig = androidx.compose.animation.core.r_2.O(configValue)
        val bitmap: Bitmap
        // ColorSpace.get and ColorSpace.Named need API 26. Older devices get no color space, and
        // alpha is set after creation.
        if (Build.VERSION.SDK_INT >= 26) {
            val frameworkConfig = androidx.compose.animation.core.r_2.O(configValue)
            // Compose color spaces that have no mapping here fall back to SRGB.
            val frameworkNamedSpace = when (colorSpace) {
                ColorSpaces.Srgb -> ColorSpace.Named.SRGB
                ColorSpaces.Aces -> ColorSpace.Named.ACES
                ColorSpaces.Acescg -> ColorSpace.Named.ACESCG
                ColorSpaces.AdobeRgb -> ColorSpace.Named.ADOBE_RGB
                ColorSpaces.Bt2020 -> ColorSpace.Named.BT2020
                ColorSpaces.Bt709 -> ColorSpace.Named.BT709
                ColorSpaces.CieLab -> ColorSpace.Named.CIE_LAB
                ColorSpaces.CieXyz -> ColorSpace.Named.CIE_XYZ
                ColorSpaces.DciP3 -> ColorSpace.Named.DCI_P3
                ColorSpaces.DisplayP3 -> ColorSpace.Named.DISPLAY_P3
                ColorSpaces.ExtendedSrgb -> ColorSpace.Named.EXTENDED_SRGB
                ColorSpaces.LinearExtendedSrgb -> ColorSpace.Named.LINEAR_EXTENDED_SRGB
                ColorSpaces.LinearSrgb -> ColorSpace.Named.LINEAR_SRGB
                ColorSpaces.Ntsc1953 -> ColorSpace.Named.NTSC_1953
                ColorSpaces.ProPhotoRgb -> ColorSpace.Named.PRO_PHOTO_RGB
                ColorSpaces.SmpteC -> ColorSpace.Named.SMPTE_C
                else -> ColorSpace.Named.SRGB
            }
            val space = ColorSpace.get(frameworkNamedSpace)
            bitmap = androidx.compose.ui.graphics.a0_2.c(width, height, frameworkConfig, hasAlpha, space)
        } else {
            bitmap = Bitmap.createBitmap(null as DisplayMetrics?, width, height, bitmapConfig)
            bitmap.setHasAlpha(hasAlpha)
        }
        return androidx.compose.ui.graphics.t_2(bitmap)
    }

    @JvmStatic
    fun newJob(): f1_2 = f1_2(null)

    @JvmStatic
    fun charsEqual(first: Char, second: Char, ignoreCase: Boolean): Boolean {
        if (first == second) {
            return true
        }
        if (!ignoreCase) {
            return false
        }
        val upperFirst = Character.toUpperCase(first)
        val upperSecond = Character.toUpperCase(second)
        // Some characters share a lowercase form but not an uppercase one, so comparing only
        // uppercase would miss them.
        return upperFirst == upperSecond || Character.toLowerCase(upperFirst) == Character.toLowerCase(upperSecond)
    }

    /** Returns the last element reached when stepping from [start] towards [end] by [step]. */
    @JvmStatic
    fun progressionLastElement(start: Int, end: Int, step: Int): Int {
        // An empty progression returns end unchanged.
        var last = end
        if (step > 0) {
            if (start < end) {
                val endMod = end % step
                val startMod = start % step
                // Kotlin's % keeps the dividend's sign, so each remainder is shifted into 0 until
                // step. Working with remainders rather than end - start avoids Int overflow. For
                // example, start 1, end 10, step 4 gives 9.
                val difference = ((if (endMod < 0) endMod + step else endMod) -
                    (if (startMod < 0) startMod + step else startMod)) % step
                last -= if (difference < 0) difference + step else difference
            }
        } else {
            if (step >= 0) {
                throw IllegalArgumentException("Step is zero.")
            }
            if (start > end) {
                val modulus = -step
                val startMod = start % modulus
                val endMod = end % modulus
                val difference = ((if (startMod < 0) startMod + modulus else startMod) -
                    (if (endMod < 0) endMod + modulus else endMod)) % modulus
                // For example, start 10, end 1, step -4 gives modulus 4, difference 1, and last 2.
                last += if (difference < 0) difference + modulus else difference
            }
        }
        return last
    }

    @JvmStatic
    fun TextFieldValue.selectedText(): androidx.compose.ui.text.a_2 {
        val text = a_5
        val selection = b
        return text.subSequence(m_2.f(selection), m_2.e(selection))
    }

    @JvmStatic
    fun TextFieldValue.textBefore(chars: Int): androidx.compose.ui.text.a_2 {
        val textRange = b
        // The start is clamped at 0. For example, f at 3 with chars 5 returns the range 0..3.
        val start = kotlin.math.max(0, m_2.f(textRange) - chars)
        val end = m_2.f(textRange)
        return a_5.subSequence(start, end)
    }

    @JvmStatic
    fun TextFieldValue.textAfter(chars: Int): androidx.compose.ui.text.a_2 {
        val textRange = b
        val start = m_2.e(textRange)
        val end = m_2.e(textRange) + chars
        val text = a_5
        // The end is clamped to the text length, so a large chars value returns everything after
        // e.
        return text.subSequence(start, kotlin.math.min(end, text.a_5.length))
    }

    @JvmStatic
    fun composableLambda(key: Int, block: Lambda<*>, tracked: Boolean): ComposableLambdaImpl {
        val wrappedBlock = ComposableLambdaImpl(key, tracked).also { it.i(block) }
        return wrappedBlock
    }

    @JvmStatic
    fun rememberComposableLambda(composer: androidx.compose.runtime.f_2, key: Int, block: Lambda<*>): ComposableLambdaImpl {
        composer.o(key)
        val remembered = composer.p()
        val wrappedBlock: ComposableLambdaImpl
        if (remembered === androidx.compose.runtime.f_2.a_2.a) {
            // Nothing remembered in this group yet: create the holder and remember it
            wrappedBlock = ComposableLambdaImpl(key, true)
            composer.k(wrappedBlock)
        } else {
            wrappedBlock = remembered as ComposableLambdaImpl
        }
        // i(block) runs on both paths, including when a remembered instance is reused.
        wrappedBlock.i(block)
        // Every path reaches z() after o(key). An early return between them would skip it.
        composer.z()
        return wrappedBlock
    }

    override fun matches(o: Any?): Boolean {
        return o is com.vk.core.utils.newtork.c_2.a_2
    }
}
