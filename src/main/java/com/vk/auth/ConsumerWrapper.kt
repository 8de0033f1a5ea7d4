/*
 * Adapts a Kotlin lambda to the RxJava Consumer interface so it can be passed to operators such as
 * doOnNext or subscribe; kind is matched in accept but never changes which handler is called.
 */
package com.vk.auth

import io.reactivex.rxjava3.functions.Consumer

// Every kind forwards the value unchanged to the handler.
class ConsumerWrapper(val kind: Int, val handler: (Any) -> Unit) : Consumer<Any> {
    override fun accept(it: Any) {
        when (kind) {
            0 -> handler(it)
            1 -> handler(it)
            2 -> handler(it)
            3 -> handler(it)
            4 -> handler(it)
            5 -> handler(it)
            6 -> handler(it)
            7 -> handler(it)
            8 -> handler(it)
            9 -> handler(it)
            else -> handler(it)
        }
    }
}
