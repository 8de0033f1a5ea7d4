/*
 * Wraps a Kotlin function as an RxJava Function so it can be passed to Rx operators.
 */
package com.vk.auth.exchangetoken

import io.reactivex.rxjava3.functions.Function

class FunctionAdapter<T, R>(
    private val function: (T) -> R
) : Function<T, R> {

    override fun apply(t: T): R {
        return function(t)
    }
}
