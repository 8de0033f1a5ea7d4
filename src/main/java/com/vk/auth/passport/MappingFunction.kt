/*
 * Adapts a Kotlin function to an RxJava 3 Function. Ids 0 to 3 and any other id all return
 * function(value).
 */
package com.vk.auth.passport

class MappingFunction<T, R>(
    val id: Int,
    val function: ((T) -> R)
) : io.reactivex.rxjava3.functions.Function<T, R> {

    override fun apply(value: T): R {
        return when (id) {
            0 -> function.invoke(value)
            1 -> function.invoke(value)
            2 -> function.invoke(value)
            3 -> function.invoke(value)
            else -> function.invoke(value)
        }
    }
}
