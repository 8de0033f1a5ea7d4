/*
 * Applies the wrapped function and casts its result by type: 0 expects ConvertedResult and any
 * other value Boolean. A null or mismatched result throws at the cast.
 */
package com.vk.superapp.api.contract

import mapping.ConvertedResult
import io.reactivex.rxjava3.functions.Function
internal class ConvertMapper(
    private val type: Int,
    private val function: Function1<Any?, Any?>
) : Function<Any, Any> {
    override fun apply(t: Any): Any {
        val c = function.invoke(t)
        if (type == 0) return c as ConvertedResult
        else {
            return c as Boolean
        } }
}
