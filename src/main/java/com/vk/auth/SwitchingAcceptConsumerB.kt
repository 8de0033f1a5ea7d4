/*
 * Exposes a Kotlin function as an RxJava Consumer. Both constructor values are public properties,
 * so callers can read caseIndex and the wrapped function back.
 */
package com.vk.auth

import io.reactivex.rxjava3.functions.Consumer
class SwitchingAcceptConsumerB(val caseIndex: Int, val function: Function1<Any, Unit>) : Consumer<Any> {

    override fun accept(p1: Any) {
        // Cases 0 through 10 and else are identical: each invokes function with the value and
        // returns. Behaviour is the same for every index, and errors thrown by function reach the
        // caller of accept.
        when (caseIndex) {
            0 -> {
                function(p1)
                return
            }
            1 -> {
                function(p1)
                return
            }
            2 -> {
                function(p1)
                return
            }
            3 -> {
                function(p1)
                return
            }
            4 -> {
                function(p1)
                return
            }
            5 -> {
                function(p1)
                return
            }
            6 -> {
                function(p1)
                return
            }
            7 -> {
                function(p1)
                return
            }
            8 -> {
                function(p1)
                return
            }
            9 -> {
                function(p1)
                return
            }
            10 -> {
                function(p1)
                return
            }
            else -> {
                function(p1)
                return
            }
        }
    }

}
