/*
 * Declares an abstract base for view effects. Its integer kind drives toString: kind 6 prints the
 * simple class name, and other kinds use the default.
 */
package ui

import android.graphics.Path
import android.graphics.Typeface
import android.view.View
import referrer.Referrer

internal abstract class ViewEffect(kind: Int) {
    abstract fun createPath(x: Float, y: Float, width: Float, height: Float): Path
    abstract fun setAlignment(align: Int)
    abstract fun apply(referrer: Referrer, t: Any)
    abstract fun findReferrer(parent: View): Referrer
    abstract fun setFont(font: Typeface, italic: kotlin.Boolean)
    abstract val keys: Set<Any>

    @JvmField
    var kind: Int

    init {
        this.kind = kind
    }

    /**
     * Keeps kind 7 and maps every other kind to 6.
     */
    constructor(kind: Int, align: Int) : this(if (kind == 7) kind else 6)

    override fun toString(): kotlin.String { return when (kind) {
        6 -> this.javaClass.simpleName
        else -> super.toString()
    } }
    /**
     * Unless overridden, getDelay reports -1 and dispatch does nothing.
     */
    open fun getDelay(): Long { return -1 }
    open fun dispatch(referrer: Referrer, t: Any?, o: Boolean) { }
}
