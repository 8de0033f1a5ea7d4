/*
 * Applies the wrapped function and casts its result to Boolean whatever the type value; a null or
 * non-Boolean result throws at the cast.
 */
package com.vk.superapp.api.contract

import no.Function1
import wn.g_2

internal class BooleanMapper(
    private val type: Int,
    private val function: Function1<Any?, Any?>
) : g_2<Any?, Any?> {
    override fun apply(t: Any?): Any? {
        val c = function.d(t)
        if (type == 0) return c as Boolean
        else {
            return c as Boolean
        } }
}
