package com.vk.auth.satauth

import com.vk.auth.ui.fastlogin.VkFastLoginState
import optional.Optional
import io.reactivex.rxjava3.functions.Function

/**
 * A mapper result of another type fails the cast with ClassCastException. Null passes for every
 * kind.
 */
class ResultMapper(
    private val kind: Int,
    private val mapper: (result: Any?) -> Any?
) : Function<Any?, Any?> {

    // kind selects the result type the mapper is expected to produce
    override fun apply(result: Any?): Any? = when (kind) {
        0 -> mapper(result) as Optional<*>?
        1 -> mapper(result) as VkFastLoginState?
        else -> mapper(result) as Boolean?
    }

}
