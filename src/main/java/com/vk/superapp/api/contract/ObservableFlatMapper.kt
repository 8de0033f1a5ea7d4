/*
 * Applies the wrapped function and casts its result by type: 0 expects u_2 and any other value
 * Boolean. A null or mismatched result throws at the cast.
 */
package com.vk.superapp.api.contract

import no.Function1
import un.u_2
import wn.g_2

internal class ObservableFlatMapper(
    private val type: Int,
    private val function: Function1<Any?, Any?>
) : g_2<Any?, Any?> {
    override fun apply(t: Any?): Any? {
        val c = function.d(t)
        if (type == 0) return c as u_2<*>
        else {
            return c as Boolean
        } }

}
