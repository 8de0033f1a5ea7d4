package com.vk.auth.passport

/**
 * Adapts a Kotlin function to io.reactivex.rxjava3.functions.Function; apply simply calls it.
 */
class PairMapper<T, R>(
    val function: ((T) -> R)
) : io.reactivex.rxjava3.functions.Function<T, R> {

    override fun apply(value: T): R =
        function.invoke(value)
}
