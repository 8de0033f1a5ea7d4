/*
 * Serves two roles over one source. As Function it treats source as a Function1 and casts the result by
 * type: 0 gives AccountCheckPasswordResponse, 1 gives Boolean and any other value gives
 * GoodsOrdersOrderItemDto. As f_2.a_2 it treats source as b_2. Using the wrong role for a given
 * source throws a ClassCastException at the cast.
 */
package com.vk.superapp.api.contract

import com.vk.api.generated.goodsOrders.dto.GoodsOrdersOrderItemDto
import com.vk.superapp.api.dto.account.AccountCheckPasswordResponse
import m7.b_2
import m7.h_2
import o6.f_2
import io.reactivex.rxjava3.functions.Function
class MultiMapper(
    private val source: Any,
    private val type: Int
) : Function<Any?, Any?>, f_2.a_2 {
    override fun apply(t: Any?): Any? = when(type) {
        0 -> (source as Function1<Any?, Any?>).invoke(t) as AccountCheckPasswordResponse
        1 -> (source as Function1<Any?, Any?>).invoke(t) as Boolean
        else -> (source as Function1<Any?, Any?>).invoke(t) as GoodsOrdersOrderItemDto
    }

    // Returns the released output buffer to the decoder's pool and wakes the decoder thread if it has queued input
    override fun a(buffer: f_2) {
        val pool = source as b_2
        val outputBuffer = buffer as h_2
        // notify is legal only while holding the monitor of pool.b, so the reset, the store and
        // the wake-up all stay inside this block.
        synchronized(pool.b) {
            outputBuffer.a = 0
            outputBuffer.c = null
            // pool.h is used as the slot index and then incremented, so with h at 2 the buffer
            // goes to f[2] and h becomes 3.
            pool.f[pool.h++] = outputBuffer
            if (pool.c.isEmpty().not() && pool.h > 0) {
                (pool.b as Object).notify()
            }
        }
    }
}
