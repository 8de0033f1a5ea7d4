/*
 * Wraps a Kotlin function as an RxJava Consumer. Each emitted value is handed to that function.
 */
package com.vk.auth

import io.reactivex.rxjava3.functions.Consumer
class SwitchingAcceptConsumerAlt(private val caseIndex: Int, private val function: Function1<Any, Unit>) : Consumer<Any> {

    override fun accept(value: Any) {
        // Indices 0 through 7 and the else branch all make the same call, so the constructor's
        // caseIndex never changes what accept does. Any integer, negative included, is accepted.
        when (caseIndex) {
            0 -> {
                function(value)
                return
            }
            1 -> {
                function(value)
                return
            }
            2 -> {
                function(value)
                return
            }
            3 -> {
                function(value)
                return
            }
            4 -> {
                function(value)
                return
            }
            5 -> {
                function(value)
                return
            }
            6 -> {
                function(value)
                return
            }
            7 -> {
                function(value)
                return
            }
            else -> {
                function(value)
                return
            }
        }
    }

}
