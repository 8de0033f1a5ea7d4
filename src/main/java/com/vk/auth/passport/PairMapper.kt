package com.vk.auth.passport

/**
 * Adapts a Kotlin function to wn.g_2; apply simply calls it.
 */
class PairMapper<T, R>(
    val function: ((T) -> R)
) : wn.g_2<T, R> {

    override fun apply(value: T): R =
        function.invoke(value)
}
