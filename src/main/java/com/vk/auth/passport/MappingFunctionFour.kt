/*
 * Adapts a Kotlin function to an RxJava 3 Function. Id 0 and every other id return
 * function(value).
 */
package com.vk.auth.passport

class MappingFunctionFour<T, R>(
    val id: Int,
    val function: ((T) -> R)
) : io.reactivex.rxjava3.functions.Function<T, R> {

    override fun apply(value: T): R {
        return when(id) {
            0 -> function.invoke(value)
            else -> function.invoke(value)
        }
    }
}
