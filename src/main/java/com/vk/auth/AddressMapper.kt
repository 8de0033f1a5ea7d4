/*
 * Adapts a Kotlin lambda to the RxJava Function interface; apply hands each object to mapper
 * whatever the kind.
 */
package com.vk.auth

import io.reactivex.rxjava3.functions.Function

class AddressMapper(val kind: Int, val mapper: (Any) -> Any) : Function<Any, Any> {
    override fun apply(obj: Any): Any {
        return when (kind) {
            0 -> mapper(obj)
            else -> mapper(obj)
        }
    }
}
