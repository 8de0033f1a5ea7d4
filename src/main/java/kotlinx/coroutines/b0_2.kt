/*
 * Groups stateless static helpers: elevation syncing for views whose background is an
 * ElevationDrawable, growable collection-to-array copying, debug labels, list and snapshot-state
 * factories, a binary search, a lowest-set-bit lookup and locale mapping. Compose modifier,
 * flow-state and navigation-option wrappers mostly forward their arguments to the library types.
 * The only companion data are the language table a_5, read by i, and the empty array b, returned
 * by E. Some helpers call others: B delegates to C, t to s, q and x to o, and G to j.
 */
package kotlinx.coroutines

import android.os.Parcel
import android.os.Parcelable
import android.text.Spanned
import android.view.View
import android.view.ViewParent
import androidx.compose.foundation.layout.AspectRatioModifier
import androidx.compose.runtime.DerivedSnapshotState
import androidx.compose.runtime.ParcelableSnapshotMutableState
import androidx.compose.ui.platform.InspectableValueKt
import common.Marker
import compat.ViewSupport
import graphics.AlternateEncoder
import graphics.DefaultEncoder
import graphics.ElevationDrawable
import immutable.PersistentList
import input.KeyInputModifier
import java.util.Collections
import java.util.Locale
import kotlin.coroutines.Continuation
import kotlin.coroutines.EmptyCoroutineContext
import app.core.ByteBufferFileEncoder
import types.CheckedType

open class b0_2 : Marker {
    companion object {
        @JvmField
        val a_5 = arrayOf("ru", "ua", "en", "pt", "kz", "es", "uz")

        @JvmField
        val b = arrayOfNulls<Any?>(0)

        /**
         * Any other background, including null, fails the type check and is left untouched.
         */
        @JvmStatic
        fun A(view: View, elevation: Float) {
            val background = view.background

            if (background is ElevationDrawable) {
                background.setParentElevation(elevation)
            }
        }

        @JvmStatic
        fun B(view: View) {
            val background = view.background

            if (background is ElevationDrawable) {
                C(view, background)
            }
        }

        @JvmStatic
        fun C(view: View, drawable: ElevationDrawable) {
            val shadow = drawable.state.shadow

            // Without an enabled shadow no walk happens, and parentElevation keeps its previous
            // value.
            if (shadow != null && shadow.enabled) {
                var parent: ViewParent? = view.parent
                // Starts at zero, so a view with no View ancestors gets a parentElevation of 0;
                // the walk stops at the first parent that is not a View.
                var result = 0.0f

                // Sums the elevation of every ancestor view.
                while (parent is View) {
                    val parentView = parent

                    result += ViewSupport.ElevationHelper.getElevation(parentView)
                    parent = parent.parent
                }

                // Compares before writing, so repeated calls on an unchanged hierarchy skip the
                // refresh call.
                if (drawable.state.parentElevation != result) {
                    drawable.state.parentElevation = result
                    drawable.refresh()
                }
            }
        }

        @JvmStatic
        fun D() {
            // Never returns normally.
            throw ArithmeticException("Index overflow has happened.")
        }

        @JvmStatic
        fun E(collection: Collection<*>): Array<Any?> {
            var array: Array<Any?> = b
            val it: Iterator<*>

            val size = collection.size
            if (size == 0) {
                return array
            }

            it = collection.iterator()

            // A nonzero size with an exhausted iterator also yields the shared empty array.
            if (!it.hasNext()) {
                return array
            }

            array = arrayOfNulls<Any?>(size)
            var index = 0
            while (true) {
                array[index++] = it.next()
                if (index >= array.size) {
                    if (!it.hasNext()) {
                        return array
                    }
                    // Grows by about half: index 10 gives (31) ushr 1 = 15. If the sum overflows
                    // to a value no larger than index, the size is capped at Int.MAX_VALUE - 2,
                    // and OutOfMemoryError is thrown once index has already reached that cap.
                    var newSize = (index * 3 + 1) ushr 1
                    if (newSize <= index) {
                        newSize = Int.MAX_VALUE - 2
                        if (index >= Int.MAX_VALUE - 2) {
                            throw OutOfMemoryError()
                        }
                    }
                    array = array.copyOf(newSize)
                } else if (!it.hasNext()) {
                    // Fewer elements than size were returned, e.g. size 5 but 3 read gives a
                    // length-3 copy.
                    return array.copyOf(index)
                }
            }
        }

        @JvmStatic
        @Suppress("UNCHECKED_CAST")
        fun <T> F(collection: Collection<*>, array: Array<T?>): Array<T?> {
            var s: Array<T?> = array
            var i: Int
            val it: Iterator<*>

            val size = collection.size
            if (size == 0) {
                // Empty input returns the caller's array with slot 0 set to null to mark where
                // data ends.
                if (s.size > 0) s[0] = null
                return s
            }
            i = 0
            it = collection.iterator()

            if (!it.hasNext()) {
                if (s.size > 0) s[0] = null
                return s
            }

            s = if (size <= s.size) {
                s
            } else {
                // Creating the array reflectively keeps the runtime component type, so a String
                // array in gives a String array out.
                java.lang.reflect.Array.newInstance(array.javaClass.componentType, size) as Array<T?>
            }

            while (true) {
                s[i++] = it.next() as T
                if (i >= s.size) {
                    if (!it.hasNext()) {
                        return s
                    }
                    // Here s.size equals i, so for a length-4 array the new size is (13) ushr 1 =
                    // 6.
                    var newSize = (s.size * 3 + 1) ushr 1
                    if (newSize <= i) {
                        newSize = Int.MAX_VALUE - 2
                        if (i >= Int.MAX_VALUE - 2) {
                            throw OutOfMemoryError()
                        }
                    }
                    s = s.copyOf(newSize)
                } else if (!it.hasNext()) {
                    // A partly filled caller array gets a null right after the last element; for
                    // example, 3 items in a length-5 array set slot 3 to null. An array allocated
                    // here is trimmed to i instead.
                    if (s === array) {
                        s[i] = null // null-terminate

                        return s
                    } else {
                        val result = s.copyOf(i)

                        return result
                    }
                }
            }
        }

        @JvmStatic
        fun G(c: Continuation<*>): String {
            if (c is kotlinx.coroutines.internal.g_2<*>) {
                return c.toString()
            }
            val result = runCatching { "$c@${j(c)}" }

            if (result.isFailure) {
                return "${c::class.java.name}@${j(c)}"
            }

            return result.getOrThrow()
        }

        @JvmStatic
        fun androidx.compose.ui.d_2.H(weight: Float): androidx.compose.ui.d_2 {
            // The negated test also rejects NaN, since NaN > 0.0 is false.
            if (!(weight > 0.0)) {
                val s = "invalid weight $weight; must be greater than zero"

                throw IllegalArgumentException(s.toString())
            }

            return this.L(androidx.compose.foundation.layout.i_2(weight, InspectableValueKt.a, true))
        }

        // Index of the lowest set bit, or -1 when no bit is set.
        @JvmStatic
        fun a(value: Long): Int {
            var x = value
            var i = 0

            // Each all-zero low block adds its width to i and is shifted out. For 0x100: the low
            // 32 and 16 bits are nonzero, the low 8 are zero, so i becomes 8 and x becomes 1; the
            // low 4 bits are nonzero and bit 0 is set, so 8 is returned. For 0 every block test
            // passes and no final bit is set, giving -1.
            if ((x and 0x00000000ffffffffL) == 0L) {
                i += 32

                x = x shr 32
            }

            if ((x and 0x000000000000ffffL) == 0L) {
                i += 16

                x = x shr 16
            }

            if ((x and 0x00000000000000ffL) == 0L) {
                i += 8

                x = x shr 8
            }

            if ((x and 0x000000000000000fL) == 0L) {
                i += 4

                x = x shr 4
            }

            if ((x and 0x0000000000000001L) != 0L) {
                return i
            }

            if ((x and 0x0000000000000002L) != 0L) {
                return i + 1
            }

            if ((x and 0x0000000000000004L) != 0L) {
                return i + 2
            }

            if ((x and 0x0000000000000008L) != 0L) {
                return i + 3
            }

            return -1
        }

        @JvmStatic
        fun b(
            vararg elements: Any?,
        ): ArrayList<Any?> =
            if (elements.isEmpty()) {
                ArrayList()
            } else {
                ArrayList(kotlin.collections.g_2(elements, true))
            }

        @JvmStatic
        fun androidx.compose.ui.d_2.c(): androidx.compose.ui.d_2 =
            this.L(AspectRatioModifier(InspectableValueKt.a))

        @JvmStatic
        fun d(key: Int, values: IntArray): Int {
            var i = 0
            var j = values.lastIndex

            while (i <= j) {
                val k = (i + j) ushr 1
                val cmp = values[k].compareTo(key)

                if (cmp < 0) {
                    i = k + 1
                } else if (cmp > 0) {
                    j = k - 1
                } else {
                    return k
                }
            }

            return -(i + 1)
        }

        @JvmStatic
        fun <T> kotlinx.coroutines.flow.a0_2<T>.e(
            composer: androidx.compose.runtime.f_2,
        ): androidx.compose.runtime.j0_2<T> {
            // The call to i1_2.b sits between composer.o with a fixed key and composer.z, and gets
            // the flow's current value as its initial value.
            composer.o(2062126548)
            val context = EmptyCoroutineContext
            val state = androidx.compose.runtime.i1_2.b(this, this.value, context, composer, 520, 0)
            composer.z()
            return state
        }

        @JvmStatic
        fun f(code: Int): ByteBufferFileEncoder =
            when (code) {
                0 -> DefaultEncoder()
                1 -> AlternateEncoder()

                else -> DefaultEncoder()
            }

        @JvmStatic
        fun <T> g(calculation: () -> T): DerivedSnapshotState<T> =
            DerivedSnapshotState(calculation)

        @JvmStatic
        fun <T> h(): List<T> =
            emptyList()

        // Maps the system language to one of the supported codes, English by default.
        @JvmStatic
        fun i(): String {
            try {
                var lang = Locale.getDefault().language

                // Aliases are rewritten before matching: uk becomes ua, kk becomes kz and be falls
                // back to ru.
                if (lang == "uk") lang = "ua"

                if (lang == "kk") lang = "kz"

                if (lang == "be") lang = "ru"

                // Codes shorter than two characters become en.
                if (lang.length < 2) lang = "en"

                for (supported in a_5) {
                    if (kotlin.text.j_2.L(lang, supported, false)) {
                        return supported
                    }
                }
            } catch (e: Exception) {
                // Falls back to English.
            }
            // Reached when no table entry matches or when the lookup threw.
            return "en"
        }

        @JvmStatic
        fun j(o: Any?): String =
            Integer.toHexString(System.identityHashCode(o))

        @JvmStatic
        fun Collection<*>.k(): IntRange =
            0..<size

        @JvmStatic
        fun List<*>.l(): Int =
            size - 1

        @JvmStatic
        fun Spanned.m(
            spanClass: Class<*>,
        ): Boolean =
            nextSpanTransition(-1, length, spanClass) != length

        @JvmStatic
        fun kotlin.reflect.jvm.internal.impl.types.x_2.n(): Boolean =
            X0().let { v ->
                v is CheckedType || (v is kotlin.reflect.jvm.internal.impl.types.t_2 && v.b1() is CheckedType)
            }

        @JvmStatic
        fun <T> o(element: T): List<T> =
            Collections.singletonList(element)

        @JvmStatic
        fun <T> p(vararg elements: T): List<T> =
            if (elements.size > 0) kotlin.collections.k_2.u(elements) else emptyList()

        @JvmStatic
        fun <T : Any> q(
            element: T?,
        ): List<T> =
            if (element != null) o(element) else emptyList()

        @JvmStatic
        fun r(
            vararg elements: Any?,
        ): ArrayList<Any?> =
            if (elements.isEmpty()) {
                ArrayList()
            } else {
                ArrayList(kotlin.collections.g_2(elements, true))
            }

        @JvmStatic
        fun <T> s(
            value: T,
            policy: androidx.compose.runtime.f1_2<T>,
        ): ParcelableSnapshotMutableState<T> =
            ParcelableSnapshotMutableState(value, policy)

        @JvmStatic
        @Suppress("UNCHECKED_CAST")
        fun <T> t(value: T): ParcelableSnapshotMutableState<T> =
            s(value, androidx.compose.runtime.o1_2.a as androidx.compose.runtime.f1_2<T>)

        @JvmStatic
        fun u(
            optionsBuilder: androidx.navigation.m_2.() -> Unit,
        ): androidx.navigation.l_2 {
            val builder =
                androidx.navigation.m_2().apply(optionsBuilder)
            val nested = builder.a

            return androidx.navigation.l_2(
                builder.b,
                false,
                builder.c,
                false,
                builder.d,
                nested.a,
                nested.b,
                nested.c,
                nested.d,
            )
        }

        // Runs the block with the observer pair added to the current thread's observers.
        @JvmStatic
        @Suppress("UNCHECKED_CAST")
        fun v(
            block: () -> Unit,
            readObserver: (Any) -> Unit,
            writeObserver: (Any) -> Unit,
        ) {
            val threadLocal = androidx.compose.runtime.g1_2.a
            // The current list is saved before anything changes, so the finally block restores it
            // even if block throws, and nested calls unwind in order.
            val previousObservers =
                threadLocal.a() as PersistentList<Pair<(Any) -> Unit, (Any) -> Unit>>?

            try {
                // With no list installed, starts from h_2.b; add on a PersistentList returns a new
                // list, so the saved one is not altered.
                val observers =
                    threadLocal.a() as PersistentList<Pair<(Any) -> Unit, (Any) -> Unit>>?
                        ?: androidx.compose.runtime.external.kotlinx.collections.immutable.implementations.immutableList.h_2.b

                threadLocal.b(
                    observers.add(readObserver to writeObserver)
                )

                block()
            } finally {
                threadLocal.b(previousObservers)
            }
        }

        @JvmStatic
        fun androidx.compose.ui.d_2.w(
            onKeyEvent: (Any) -> Boolean,
        ): androidx.compose.ui.d_2 {
            val inspectorInfo = InspectableValueKt.a

            return InspectableValueKt.a(this, inspectorInfo, KeyInputModifier(onKeyEvent, null))
        }

        @JvmStatic
        fun <T> x(list: List<T>): List<T> =
            when (list.size) {
                0 -> emptyList()

                1 -> o(list[0])

                else -> list
            }

        @JvmStatic
        @Suppress("UNCHECKED_CAST")
        fun <T> y(
            value: T,
            composer: androidx.compose.runtime.f_2,
        ): androidx.compose.runtime.j0_2<T> {
            composer.o(-1519466435)
            composer.o(-3687241)
            var remembered: Any? = composer.p()
            if (remembered === androidx.compose.runtime.f_2.a_2.a) {
                remembered = t(value)
                composer.k(remembered)
            }
            composer.z()
            val state = remembered as androidx.compose.runtime.j0_2<T>
            // Written on every call after the lookup, so a reused state always holds the newest
            // value.
            state.value = value
            composer.z()
            return state
        }

        @JvmStatic
        fun z(
            c: Parcelable.Creator<*>,
            parcel: Parcel,
            v: ArrayList<Any?>,
            i: Int,
        ): Int {
            v.add(c.createFromParcel(parcel))

            return i + 1
        }
    }
}
