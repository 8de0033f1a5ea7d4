/*
 * Wraps a function as an RxJava 3 Consumer<T?> that accepts nulls. Ids 5, 6 and any other id all
 * invoke function with the value.
 */
package com.vk.auth.passport

class ConsumerDispatcherTwo<T : Any>(
    val id: Int,
    val function: ((T?) -> Unit)
) : io.reactivex.rxjava3.functions.Consumer<T?> {

    override fun accept(value: T?) {
        when(id) {
            5, 6 -> function.invoke(value)
            else -> function.invoke(value)
        }
    }
}
