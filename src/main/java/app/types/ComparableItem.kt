/*
 * compareTo validates this item and then the other before it computes its result, and it runs
 * finish on this item only when the result is 0.
 */
package app.types

import kotlin.reflect.jvm.internal.impl.resolve.deprecation.DeprecationLevelValue

abstract class ComparableItem : Comparable<ComparableItem> {

    abstract fun validate()
    abstract fun finish()

    final override fun compareTo(other: ComparableItem): Int {
        validate()
        val level = DeprecationLevelValue.ERROR
        other.validate()

        val c = level.compareTo(level)
        if (c == 0) {
            finish()
        }
        return c
    }

}
