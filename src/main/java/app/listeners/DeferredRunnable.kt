/*
 * Runnable that chooses one of four actions on target by type; any type above 2 takes the last
 * branch.
 */
package app.listeners

import com.vk.auth.utils.AuthUtils
import games.my.mrgs.billing.l0_2
import games.my.mrgs.billing.m0_2

class DeferredRunnable(val target: Any, val type: Int) : Runnable {

    override fun run() {
        when(type) {
            0 -> {
                (target as ActionHolder).refresh()
            }
            1 -> {
                com.my.tracker.obfuscated.a_2.b(target as com.my.tracker.obfuscated.a_2)
            }
            2 -> {
                with(target as md.a_2) {
                    AuthUtils.d(c.selectedCellView)
                }
            }
            else -> {
                with (target as m0_2) {
                    // h is cleared before the l0_2 callback around this object is built; a_2 then
                    // receives d and that callback, and a is called on its result.
                    h.clear()
                    val callback = l0_2(this)
                    m0_2.a_2(d, callback).a()
                }
            }
        }
    }
}
