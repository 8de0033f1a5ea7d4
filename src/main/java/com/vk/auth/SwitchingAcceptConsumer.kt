/*
 * Adapts a Kotlin function to an RxJava Consumer so it can be passed to RxJava APIs that take a
 * Consumer.
 */
package com.vk.auth

import io.reactivex.rxjava3.functions.Consumer
class SwitchingAcceptConsumer(private val caseIndex: Int, private val function: Function1<Any, Unit>) : Consumer<Any> {

    override fun accept(p1: Any) {
        // Every branch, including else, passes the value unchanged to function, so any caseIndex
        // gives the same result. Exceptions from function propagate out of accept.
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
            else -> {
                function(p1)
                return
            }
        }
    }

}
