package com.vk.auth.passport

/**
 * Wraps mapper as wn.g_2; exceptions from mapper propagate unchanged.
 */
class NewDataMapper<T, R>(
    val mapper: ((T) -> R)
) : wn.g_2<T, R> {

    override fun apply(value: T): R =
        mapper.invoke(value)
}
