/*
 * Declares a single method, i0, that returns a CoroutineContext.
 */
package kotlinx.coroutines

import kotlin.coroutines.CoroutineContext

interface a0_2 {
    fun i0(): CoroutineContext
}
