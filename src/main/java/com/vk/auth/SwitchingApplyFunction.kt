/*
 * Adapts a Kotlin function to an RxJava Function. apply returns values(p1) for every caseIndex, so
 * the index never changes the mapping.
 */
package com.vk.auth

import io.reactivex.rxjava3.functions.Function
class SwitchingApplyFunction(private val caseIndex: Int, private val values: Function1<Any, Any>) : Function<Any, Any> {

    override fun apply(p1: Any): Any {
        when (caseIndex) {
            0 -> return values(p1)
            1 -> return values(p1)
            2 -> return values(p1)
            else -> {
                return values(p1)
            }
        }
    }

}
