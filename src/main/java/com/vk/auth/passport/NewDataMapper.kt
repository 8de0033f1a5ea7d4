package com.vk.auth.passport

/**
 * Wraps mapper as io.reactivex.rxjava3.functions.Function; exceptions from mapper propagate unchanged.
 */
class NewDataMapper<T, R>(
    val mapper: ((T) -> R)
) : io.reactivex.rxjava3.functions.Function<T, R> {

    override fun apply(value: T): R =
        mapper.invoke(value)
}
