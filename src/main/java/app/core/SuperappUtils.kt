@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.core

import android.graphics.Bitmap
import android.graphics.ColorSpace
import android.os.Build
import android.util.DisplayMetrics
import androidx.compose.runtime.Composer
import androidx.compose.runtime.RecomposeScope
import androidx.compose.runtime.RecomposeScopeImpl
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.internal.ComposableLambdaImpl
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.AndroidImageBitmap
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.colorspace.ColorSpaces
import androidx.compose.ui.graphics.colorspace.Rgb
import androidx.compose.ui.graphics.toBitmapConfig
import androidx.compose.ui.layout.onGloballyPositioned as onPositioned
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.TextFieldValue
import bridges.AccountManagerBridge
import bridges.ActivityLauncherBridge
import bridges.AdBridge
import bridges.AssetPackBridge
import bridges.AuthBridge
import bridges.ImageBridge
import bridges.LinksBridge
import bridges.LocationBridge
import bridges.MiniAppsBridge
import bridges.ServiceBridge
import bridges.SuperappApiBridge
import bridges.UiBridge
import bridges.UiRouterBridge
import com.vk.core.utils.newtork.NetworkStatus
import com.vk.superapp.bridges.SuperappAnalyticsBridge
import filters.ObjectFilter
import internalui.InternalUiBridge
import java.util.concurrent.CancellationException
import kotlin.coroutines.CoroutineContext
import kotlin.jvm.internal.Lambda
import kotlin.reflect.jvm.internal.impl.descriptors.DeclarationDescriptor
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.Job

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
    lateinit var superappApi: SuperappApiBridge

    @JvmStatic
    lateinit var superappAuth: AuthBridge

    @JvmStatic
    lateinit var internalScope: CoroutineScope

    @JvmStatic
    lateinit var superappImage: ImageBridge

    @JvmStatic
    lateinit var superappInternalUi: InternalUiBridge

    @JvmStatic
    lateinit var superappLinksBridge: LinksBridge

    @JvmStatic
    lateinit var superappLocationBridge: LocationBridge

    @JvmStatic
    lateinit var superappActivityLauncher: ActivityLauncherBridge

    @JvmStatic
    lateinit var superappUi: UiBridge

    @JvmStatic
    lateinit var superappUiRouter: UiRouterBridge

    @JvmStatic
    lateinit var superappMiniApps: MiniAppsBridge

    @JvmStatic
    lateinit var superappServiceBridge: ServiceBridge

    @JvmStatic
    lateinit var assetPackManager: AssetPackBridge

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
    infix fun Int.shiftLeft(bitCount: Int): Int = shl(bitCount)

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
        require(radix in 2..36) {
            "radix $radix was not in valid range ${2..36}"
        }
    }

    @JvmStatic
    fun DeclarationDescriptor.isTopLevel(): Boolean {
        return containingDeclaration == null
    }

    @JvmStatic
    fun Modifier.onGloballyPositioned(onGloballyPositioned: Function1<Any?, Unit>): Modifier {
        return onPositioned(onGloballyPositioned)
    }

    /**
     * Returns true if there is no first scope, or if both are composition scopes and the first one
     * is not valid, or both are the same, or both share the same anchor.
     */
    @JvmStatic
    fun isEquivalentScope(scope: RecomposeScope?, other: RecomposeScope?): Boolean {
        // A null scope is equivalent to anything, including null.
        if (scope == null) {
            return true
        }
        if (scope is RecomposeScopeImpl && other is RecomposeScopeImpl) {
            // The scope counts as invalid without an owner or anchor, or with an anchor whose
            // location is Int.MIN_VALUE.
            val valid = scope.valid
            if (!valid || scope == other || scope.anchor == other.anchor) {
                return true
            }
        }
        // Scopes that are not both RecomposeScopeImpl are never equivalent, even when they are the same object.
        return false
    }

    @JvmStatic
    fun combineHash(value: Int, other: Int): Int = value * 31 + other

    /** Moves or shrinks the [target] range so that it fits the text after [deleted] was removed. */
    @JvmStatic
    fun rangeAfterDelete(target: Long, deleted: Long): Long {
        var targetMin = TextRange(target).min
        var targetMax = TextRange(target).max
        // Overlap is strict, so a deletion that only touches the target's edge takes the
        // shift-or-keep branch.
        if (TextRange(deleted).min < TextRange(target).max && TextRange(target).min < TextRange(deleted).max) {
            if (TextRange(deleted).min <= TextRange(target).min && TextRange(target).max <= TextRange(deleted).max) {
                // The target lies wholly inside the deletion, so it collapses to an empty range at
                // the deletion start.
                targetMin = TextRange(deleted).min
                targetMax = targetMin
            } else if (TextRange(target).min <= TextRange(deleted).min && TextRange(deleted).max <= TextRange(target).max) {
                // The deletion lies inside the target, so only the end moves.
                targetMax -= TextRange(deleted).length
            } else if (TextRange(deleted).min <= targetMin && targetMin < TextRange(deleted).max) {
                // The deletion covers the target's start, so the start snaps to the deletion start
                // and the end moves back.
                targetMin = TextRange(deleted).min
                targetMax -= TextRange(deleted).length
            } else {
                // The only case left is a deletion covering the target's end, which is cut off at
                // the deletion start.
                targetMax = TextRange(deleted).min
            }
        } else if (targetMax > TextRange(deleted).min) {
            // The target lies after the deletion, so both ends shift. For example, deleting f 2 to
            // max 5 with length 3 moves 10..20 to 7..17. A target before the deletion is unchanged.
            targetMin -= TextRange(deleted).length
            targetMax -= TextRange(deleted).length
        }
        return TextRange(targetMin, targetMax).packedValue
    }

    /** Bits 4, 8 and 0x10 of [defaultsMask] select the default config, alpha and color space. */
    @JvmStatic
    fun createImageBitmap(width: Int, height: Int, config: Int, defaultsMask: Int): ImageBitmap {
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
        val colorSpace: Rgb? = if ((defaultsMask and 0x10) != 0) ColorSpaces.Srgb else null
        val bitmapConfig = androidx.compose.ui.graphics.ImageBitmapConfig(configValue).toBitmapConfig()
        val bitmap: Bitmap
        // ColorSpace.get and ColorSpace.Named need API 26. Older devices get no color space, and
        // alpha is set after creation.
        if (Build.VERSION.SDK_INT >= 26) {
            val frameworkConfig = androidx.compose.ui.graphics.ImageBitmapConfig(configValue).toBitmapConfig()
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
            bitmap = Bitmap.createBitmap(null as DisplayMetrics?, width, height, frameworkConfig, hasAlpha, space)
        } else {
            bitmap = Bitmap.createBitmap(null as DisplayMetrics?, width, height, bitmapConfig)
            bitmap.setHasAlpha(hasAlpha)
        }
        return AndroidImageBitmap(bitmap)
    }

    @JvmStatic
    fun newJob(): CompletableJob = Job(null)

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
    fun TextFieldValue.selectedText(): AnnotatedString {
        return annotatedString.subSequence(selection.min, selection.max)
    }

    @JvmStatic
    fun TextFieldValue.textBefore(chars: Int): AnnotatedString {
        val textRange = selection
        // The start is clamped at 0. For example, min at 3 with chars 5 returns the range 0..3.
        val start = kotlin.math.max(0, textRange.min - chars)
        val end = textRange.min
        return annotatedString.subSequence(start, end)
    }

    @JvmStatic
    fun TextFieldValue.textAfter(chars: Int): AnnotatedString {
        val textRange = selection
        val start = textRange.max
        val end = textRange.max + chars
        val text = annotatedString
        // The end is clamped to the text length, so a large chars value returns everything after
        // max.
        return text.subSequence(start, kotlin.math.min(end, text.text.length))
    }

    @JvmStatic
    fun composableLambda(key: Int, block: Lambda<*>, tracked: Boolean): ComposableLambda {
        return ComposableLambdaImpl(key, tracked, null).also { it.update(block) }
    }

    @JvmStatic
    fun rememberComposableLambda(composer: Composer, key: Int, block: Lambda<*>): ComposableLambda {
        composer.startReplaceableGroup(key)
        val remembered = composer.rememberedValue()
        val wrappedBlock: ComposableLambdaImpl
        if (remembered === Composer.Empty) {
            // Nothing remembered in this group yet: create the holder and remember it
            wrappedBlock = ComposableLambdaImpl(key, true, null)
            composer.updateRememberedValue(wrappedBlock)
        } else {
            wrappedBlock = remembered as ComposableLambdaImpl
        }
        // update(block) runs on both paths, including when a remembered instance is reused.
        wrappedBlock.update(block)
        // Every path ends the group it started. An early return between them would skip it.
        composer.endReplaceableGroup()
        return wrappedBlock
    }

    override fun matches(o: Any?): Boolean {
        return o is NetworkStatus.Available
    }
}
