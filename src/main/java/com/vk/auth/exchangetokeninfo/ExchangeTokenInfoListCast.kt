/*
 * Casts a response to List<*>; a value of any other type fails the cast with an exception.
 */
package com.vk.auth.exchangetokeninfo

internal object ExchangeTokenInfoListCast : (Any?) -> List<*> {

    override fun invoke(t: Any?): List<*> {
        return t as List<*>
    }
}
