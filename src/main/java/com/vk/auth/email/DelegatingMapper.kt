/*
 * Adapts a Kotlin function to an RxJava Function; every kind, including unknown ones, returns
 * mapper(param).
 */
package com.vk.auth.email

import io.reactivex.rxjava3.functions.Function

class DelegatingMapper(
    @JvmField val kind: Int,
    @JvmField val mapper: (Any?) -> Any?,
) : Function<Any?, Any?> {
    override fun apply(param: Any?): Any? = when (kind) {
        0 -> mapper(param)
        1 -> mapper(param)
        else -> mapper(param)
    }
}
