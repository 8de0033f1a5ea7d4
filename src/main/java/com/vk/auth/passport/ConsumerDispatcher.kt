/*
 * Adapts a function that takes a nullable value to an RxJava 3 Consumer. Every id branch,
 * including else, passes the value straight to function.
 */
package com.vk.auth.passport

class ConsumerDispatcher<T : Any>(
    val id: Int,
    val function: ((T?) -> Unit)
) : io.reactivex.rxjava3.functions.Consumer<T> {

    override fun accept(value: T?) {
        when(id) {
            0, 1, 2 -> function.invoke(value)
            4 -> function.invoke(value)
            5 -> function.invoke(value)
            else -> function.invoke(value)
        }
    }
}
