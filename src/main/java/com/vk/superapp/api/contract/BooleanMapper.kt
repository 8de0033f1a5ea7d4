/*
 * Applies the wrapped function and casts its result to Boolean whatever the type value; a null or
 * non-Boolean result throws at the cast.
 */
package com.vk.superapp.api.contract

import io.reactivex.rxjava3.functions.Function
internal class BooleanMapper(
    private val type: Int,
    private val function: Function1<Any?, Any?>
) : Function<Any?, Any?> {
    override fun apply(t: Any?): Any? {
        val c = function.invoke(t)
        if (type == 0) return c as Boolean
        else {
            return c as Boolean
        } }
}
