/*
 * Bundles unrelated helpers on one class whose companion holds three separate instances plus
 * static utilities. CardView shadow support works in two steps: updateElevation syncs the rounded
 * background drawable with the card's elevation and padding flags, then always calls updatePadding
 * to recompute content padding from that drawable's padding and radius. The version code is read
 * once from the package manager into a shared volatile field guarded by a synchronized loader.
 * Other helpers pack ints into longs, cut stack traces, pick enum values from a set, decode XOR-ed
 * int arrays and name tile modes.
 */
package app.core

import android.content.Context
import androidx.cardview.widget.CardView
import androidx.compose.foundation.layout.OffsetModifier
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.NoInspectorInfo
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import appinfo.VersionCodeSource
import cardshadow.CardBackgroundDelegate
import cardshadow.RoundedBackgroundDrawable
import cardshadow.ShadowMetrics
import com.vk.core.util.SdkInfo
import com.vk.core.utils.newtork.NetworkEvent
import com.vk.log.L
import filter.ObjectFilter
import kotlin.collections.d0_2
import kotlin.math.ceil
import kotlin.math.min
import kotlinx.coroutines.v1_2
import modifiers.ModifierTransform
import shadowapi.CardShadowApi
import text.StringBuilders
import units.PackingConstants

class AppUtils : CardShadowApi, VersionCodeSource, ObjectFilter, ModifierTransform {

    companion object {
        /**
         * Volatile so readers see the value written by the synchronized loader; null means not
         * loaded yet.
         */
        @Volatile
        @JvmField
        var cachedVersionCode: Int? = null

        /**
         * Each of the three fields holds its own distinct instance.
         */
        @JvmField val INSTANCE = AppUtils()
        @JvmField val INSTANCE_B = AppUtils()
        @JvmField val INSTANCE_C = AppUtils()

        @JvmField val FIRST_ENCODED = intArrayOf(83, 90, 76, 78, 72, 71, 68, 22, 24, 6, 4, 6, 0, 81, 66, 87, 68, 92, 95, 93, 83, 86,
            86, 82, 115, 11, 11, 6, 16, 115, 115, 115, 115, 122, 122, 126, 126, 122, 122, 118, 57, 55, 34, 54, 48, 34,
            47, 37, 32, 107, 109, 111, 109, 107, 101, 103, 54, 15, 13, 15, 13, 6)
        @JvmField val SECOND_ENCODED = intArrayOf(22, 105, 26, 112, 19, 102, 95, 25, 28, 102, 87, 92, 68, 93, 87, 100, 88, 64, 105, 88,
            83, 78, 87, 82, 77, 43, 22, 26, 33, 12, 6, 55, 0, 126, 47, 43, 3, 126, 20, 40, 36, 17, 99, 107, 2, 54, 20,
            18, 51, 111, 22, 16, 17, 57, 21, 11, 19, 48, 18, 47, 85, 44, 45, 47)
        @JvmField val THIRD_ENCODED = intArrayOf(107, 80, 97, 26, 126, 30, 66, 26, 122, 93, 88, 115, 65, 2, 87, 70, 117, 95, 93, 110,
            126, 127, 5, 75, 93, 11, 47, 44, 54, 112, 61, 14, 9, 14, 0, 46, 122, 26, 61, 45, 35, 32, 39, 53, 35, 13, 63,
            30, 39, 29, 16, 108, 47, 55, 47, 29, 51, 20, 40, 53, 58, 45, 55, 19)
        @JvmField val FOURTH_ENCODED = intArrayOf(106, 78, 64, 101, 26, 90, 68, 25, 71, 92, 85, 118, 82, 117, 99, 78, 5, 66, 117, 8, 9,
            8, 89, 71, 91, 35, 21, 33, 44, 125, 34, 36, 18, 125, 11, 19, 36, 125, 20, 10, 119, 39, 99, 34, 7, 22, 62,
            62, 30, 110, 8, 49, 98, 17, 52, 22, 11, 87, 9, 3, 47, 22, 32, 33)

        /** Packs [value] into the high 32 bits of a long, leaving the low bits zero. */
        @JvmStatic
        fun getHighLong(value: Int): Long {
            @Suppress("UNUSED_VARIABLE")
            val base = PackingConstants.base
            // The value is sign-extended before shifting, so 1 gives 4294967296 and -1 gives
            // 0xFFFFFFFF00000000.
            return value.toLong() shl 32 or (0L and 0xffffffffL)
        }

        /** Creates a new instance without a parent. */
        @JvmStatic
        fun createNullScope(): v1_2 {
            return v1_2(null)
        }

        @JvmStatic
        fun Modifier.offset(x: Dp = 0.dp, y: Dp = 0.dp): Modifier =
            then(OffsetModifier(x, y, NoInspectorInfo))

        /** Returns the stack trace as text, cut to at most 2000 characters. */
        @JvmStatic
        fun Throwable.toTruncatedStackTrace(): String {
            val stackTrace = androidx.compose.runtime.e_2.E(this)
            // Taking the min avoids an out-of-range substring on short traces: a 500-character
            // trace is kept whole, while a 3000-character one keeps its first 2000.
            return stackTrace.substring(0, min(stackTrace.length, 2000))
        }

        @JvmStatic
        fun combineHash(seed: Int, value: String): Int {
            // Passes the text first and the seed second, with 31 as the third argument, so
            // callers' parameter order differs from Hashing.combine's.
            return Hashing.combine(value, seed, 31)
        }

        @JvmStatic
        fun select(set: Set<Any?>, low: Enum<*>, high: Enum<*>, own: Any?, isCovariant: Boolean): Any? {
            if (isCovariant) {
                // Low is checked before high, so when the set holds both, low wins.
                val supertype: Enum<*>? = if (set.contains(low)) {
                    low
                } else if (set.contains(high)) {
                    high
                } else {
                    null
                }
                // Returns null only when the set yields low and own is high; otherwise a non-null
                // own wins over the set-derived value.
                return if (supertype == low && own == high) null else own ?: supertype
            }
            var effectiveSet: Set<Any?> = set
            if (own != null) {
                // The merged set from these helpers replaces the original only when it is
                // non-null, so a null result falls back to the given set.
                val merged = kotlin.collections.u_2.J0(d0_2.U(set, own))
                if (merged != null) {
                    effectiveSet = merged
                }
            }
            return kotlin.collections.u_2.x0(effectiveSet as Iterable<*>)
        }

        /** Decodes text stored as char codes XOR-ed with their index plus 39. */
        @JvmStatic
        fun decode(encoded: IntArray): String {
            var result = ""
            // Each code is XOR-ed with its own index plus 39, so index 0 uses 39, index 1 uses 40,
            // and so on.
            for (i in encoded.indices) {
                // Rebuilds the string on every character, so cost grows quadratically with array
                // length.
                result = StringBuilders.from(result).append((encoded[i] xor (i + 39)).toChar()).toString()
            }
            return result
        }

        @JvmStatic
        fun tileModeName(value: Int): String = when (value) {
            0 -> "Clamp"
            1 -> "Repeated"
            2 -> "Mirror"
            3 -> "Decal"
            else -> "Unknown"
        }
    }

    fun Modifier.aligned(): Modifier {
        val alignment: androidx.compose.ui.b_2.a_2 = androidx.compose.ui.a_2.a_3.l
        return then(androidx.compose.foundation.layout.h_2(alignment, NoInspectorInfo))
    }

    /**
     * Synchronized with the volatile field so concurrent first calls query the package manager at
     * most once per successful store.
     */
    @Synchronized
    fun loadVersionCode(context: Context) {
        // Any stored value, including the -1 failure marker, ends further loading, so a failed
        // lookup is never retried.
        if (cachedVersionCode != null) {
            return
        }
        cachedVersionCode = try {
            val packageInfo = context.packageManager.getPackageInfo(context.packageName, 0)
            if (SdkInfo.sdkVersion >= 28) {
                // The long version code is narrowed to Int, so any bits above 32 are dropped.
                packageInfo.longVersionCode.toInt()
            } else {
                @Suppress("DEPRECATION")
                packageInfo.versionCode
            }
        } catch (e: Exception) {
            // The exception is logged and -1 cached instead of propagating to the caller.
            L.c(e)
            -1
        }
    }

    override fun matches(o: Any?): Boolean {
        // False for null and for every other type.
        return o is NetworkEvent.Change
    }

    fun updateElevation(delegate: CardBackgroundDelegate, elevation: Float) {
        val cardDelegate = delegate as CardView.a
        val background = cardDelegate.a as RoundedBackgroundDrawable
        val useCompatPadding = cardDelegate.`this$0`.useCompatPadding
        val preventCornerOverlap = cardDelegate.`this$0`.preventCornerOverlap
        // The drawable is touched only when elevation or either flag changed, avoiding needless
        // bounds updates and redraws.
        if (elevation != background.padding ||
            background.insetForPadding != useCompatPadding ||
            background.insetForRadius != preventCornerOverlap
        ) {
            background.padding = elevation
            background.insetForPadding = useCompatPadding
            background.insetForRadius = preventCornerOverlap
            // Bounds are recomputed before invalidating so the redraw uses the new padding and
            // insets.
            background.updateBounds(null)
            background.invalidateSelf()
        }
        // Called even when nothing changed, so padding is always reapplied.
        updatePadding(cardDelegate)
    }

    fun updatePadding(delegate: CardBackgroundDelegate) {
        val cardDelegate = delegate as CardView.a
        // Without compat padding the card gets zero padding on all sides and the drawable is not
        // read.
        if (!cardDelegate.`this$0`.useCompatPadding) {
            cardDelegate.a(0, 0, 0, 0)
            return
        }
        val background = cardDelegate.a as RoundedBackgroundDrawable
        val elevation = background.padding
        val radius = background.radius
        val view: CardView = cardDelegate.`this$0`
        val horizontalPadding: Float
        if (view.preventCornerOverlap) {
            // With corner overlap prevention part of the radius is added; otherwise only elevation
            // counts.
            horizontalPadding = ((1.0 - ShadowMetrics.cornerFactor) * radius + elevation).toFloat()
        } else {
            @Suppress("UNUSED_VARIABLE")
            val base = ShadowMetrics.paddingBase
            horizontalPadding = elevation
        }
        // Rounded up so padding never falls short of the shadow: an elevation of 4.2 without
        // overlap prevention gives 5.
        val horizontal = ceil(horizontalPadding.toDouble()).toInt()
        val vertical = ceil(ShadowMetrics.verticalPadding(elevation, radius, view.preventCornerOverlap).toDouble()).toInt()
        // Left and right share the horizontal value, top and bottom the vertical one.
        cardDelegate.a(horizontal, vertical, horizontal, vertical)
    }
}
