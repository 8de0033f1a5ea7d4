/*
 * Adapts a Kotlin function to an RxJava 3 Function; apply just calls mapper.
 */
package com.vk.auth.passport

class SatAuthInfoMapper<T, R>(
    val mapper: ((T) -> R)
) : io.reactivex.rxjava3.functions.Function<T, R> {

    override fun apply(value: T): R =
        mapper.invoke(value)
}
