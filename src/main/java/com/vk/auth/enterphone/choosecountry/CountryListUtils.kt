@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.vk.auth.enterphone.choosecountry

import kotlin.reflect.jvm.internal.impl.descriptors.p0_2
import kotlin.reflect.jvm.internal.impl.types.Variance
import kotlin.reflect.jvm.internal.impl.types.s_2
import kotlin.reflect.jvm.internal.impl.types.v0_2
import kotlin.reflect.jvm.internal.impl.types.w0_2
import kotlin.reflect.jvm.internal.impl.types.x_2
import kotlin.reflect.jvm.internal.impl.types.y0_2

import kotlinx.coroutines.internal.Symbol

open class CountryListUtils {

    /**
     * Only erasedUpperBound is used; the other arguments are ignored.
     */
    open fun createOutProjection(
        parameter: p0_2,
        typeAttr: s_2,
        typeParameterUpperBoundEraser: v0_2,
        erasedUpperBound: x_2
    ): w0_2 = y0_2(erasedUpperBound, Variance.OUT_VARIANCE)

    companion object {

        // Input must be sorted by name, or a letter gets repeated headers. Only CountryItem
        // entries are kept. Example: Aa, Ab, Ba gives A, Aa, Ab, B, Ba.
        fun List<CountryListItem>.groupByFirstLetter(): ArrayList<Any> {
            val result = arrayListOf<Any>()
            var lastLetter: Char? = null
            for (item in this) if (item is CountryItem) {
                // first() throws NoSuchElementException on an empty name. Letters compare
                // case-sensitively.
                val firstLetter = item.country.name.first()
                if (lastLetter == null || firstLetter != lastLetter) {
                    lastLetter = firstLetter
                    result.add(CountryLetterItem(lastLetter))
                }
                result.add(item)
            }
            return result
        }

        @JvmField
        val conditionFalse = Symbol("CONDITION_FALSE")

        @JvmField
        val listEmpty = Symbol("LIST_EMPTY")
    }
}
