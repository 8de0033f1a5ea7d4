/*
 * Casts the function's result by type, 0 to CallbackResult and any other value to Boolean. As c_2
 * it also runs the same function on success and discards what it returns.
 */
package com.vk.superapp.api.contract

import mapping.CallbackResult
import com.google.android.gms.tasks.OnSuccessListener as c_2
import io.reactivex.rxjava3.functions.Function
internal class CallbackMapper(
    private val type: Int,
    private val function: Function1<Any?, Any?>
) : Function<Any, Any>, c_2<Any?> {
    override fun apply(t: Any): Any {
        val c = function.invoke(t)
        if (type == 0) return c as CallbackResult
        else {
            return c as Boolean
        } }
    override fun onSuccess(t: Any?) {
        function.invoke(t)
    }

}
