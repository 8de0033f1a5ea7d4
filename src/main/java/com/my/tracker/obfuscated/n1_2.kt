/*
 * Dispatches on a: 0 and 1 pass b to a static method of the matching class, and any other value
 * invokes b as a no-argument function.
 */
package com.my.tracker.obfuscated

// Runs the action selected by a on b.
class n1_2(@JvmField val b: Any?, @JvmField val a: Int) : Runnable {
    override fun run() {
        when (a) {
            0 -> {
                val delegate = b as d0_2?
                d0_2.a(delegate)
            }
            1 -> {
                val typedDelegate = b as w0_2<Any>?
                w0_2.c(typedDelegate)
            }
            else -> {
                val legacySnackbar = b as Function0<*>
                legacySnackbar.invoke()
            }
        }
    }
}
