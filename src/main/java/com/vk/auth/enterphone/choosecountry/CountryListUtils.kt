/*
 * Suppressing the visibility errors lets this file reach internal declarations of kotlin-reflect
 * and kotlinx.coroutines. Its main job is turning a flat run of country rows into a sectioned
 * list, where a letter header comes before each group of countries.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.vk.auth.enterphone.choosecountry

import kotlin.reflect.jvm.internal.impl.descriptors.TypeParameterDescriptor
import kotlin.reflect.jvm.internal.impl.types.Variance
import kotlin.reflect.jvm.internal.impl.types.ErasureTypeAttributes
import kotlin.reflect.jvm.internal.impl.types.TypeParameterUpperBoundEraser
import kotlin.reflect.jvm.internal.impl.types.TypeProjection
import kotlin.reflect.jvm.internal.impl.types.KotlinType
import kotlin.reflect.jvm.internal.impl.types.TypeProjectionImpl

import kotlinx.coroutines.internal.Symbol

open class CountryListUtils {

    /**
     * Wraps erasedUpperBound in an out-variance projection, giving the form "out
     * erasedUpperBound".
     */
    open fun createOutProjection(
        parameter: TypeParameterDescriptor,
        typeAttr: ErasureTypeAttributes,
        typeParameterUpperBoundEraser: TypeParameterUpperBoundEraser,
        erasedUpperBound: KotlinType
    ): TypeProjection = TypeProjectionImpl(Variance.OUT_VARIANCE, erasedUpperBound)

    companion object {

        // Returns a mixed list of CountryLetterItem headers and CountryItem rows. An empty input
        // gives an empty result.
        fun List<CountryListItem>.groupByFirstLetter(): ArrayList<Any> {
            val result = arrayListOf<Any>()
            var lastLetter: Char? = null
            // Rows that are not CountryItem, including any existing letter headers, are dropped
            // from the result.
            for (item in this) if (item is CountryItem) {
                // An empty country name makes first() throw NoSuchElementException.
                val firstLetter = item.country.name.first()
                // A header is added whenever the first letter changes, so the input must be sorted
                // by name. For example, "Austria", "Albania", "Belgium" gives A, Austria, Albania,
                // B, Belgium. Unsorted input repeats headers, and letters are compared
                // case-sensitively.
                if (lastLetter == null || firstLetter != lastLetter) {
                    lastLetter = firstLetter
                    result.add(CountryLetterItem(lastLetter))
                }
                result.add(item)
            }
            return result
        }

        @JvmField
        internal val conditionFalse = Symbol("CONDITION_FALSE")

        @JvmField
        internal val listEmpty = Symbol("LIST_EMPTY")
    }
}
