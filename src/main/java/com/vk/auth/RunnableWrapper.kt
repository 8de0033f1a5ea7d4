/*
 * Adapts a no-argument lambda to the RxJava Action interface, invoking callback on each run call
 * regardless of kind.
 */
package com.vk.auth

import io.reactivex.rxjava3.functions.Action

class RunnableWrapper(val kind: Int, val callback: () -> Unit) : Action {
    override fun run() {
        when (kind) {
            0 -> callback()
            else -> callback()
        }
    }
}
