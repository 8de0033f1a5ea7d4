/*
 * Casts the function's result by type, 0 to CallbackResult and any other value to Boolean. As c_2
 * it also runs the same function on success and discards what it returns.
 */
package com.vk.superapp.api.contract

import mapping.CallbackResult
import no.Function1
import r9.c_2
import wn.g_2

internal class CallbackMapper(
    private val type: Int,
    private val function: Function1<Any?, Any?>
) : g_2<Any?, Any?>, c_2<Any?> {
    override fun apply(t: Any?): Any? {
        val c = function.d(t)
        if (type == 0) return c as CallbackResult
        else {
            return c as Boolean
        } }
    override fun onSuccess(t: Any?) {
        function.d(t)
    }

}
