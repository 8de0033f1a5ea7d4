package com.vk.auth.passport

/**
 * Plain adapter: apply delegates to mapper with no extra handling.
 */
class SatAuthInfoMapper<T, R>(
    val mapper: ((T) -> R)
) : wn.g_2<T, R> {

    override fun apply(value: T): R =
        mapper.invoke(value)
}
