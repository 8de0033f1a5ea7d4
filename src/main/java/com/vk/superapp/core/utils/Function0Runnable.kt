/*
 * Adapts a no-argument Kotlin function to Runnable; run just invokes it.
 */
package com.vk.superapp.core.utils

class Function0Runnable(@JvmField val function: Function0<Unit>) : Runnable {
    override fun run() {
        function()
    }
}
