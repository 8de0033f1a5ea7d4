/*
 * Runs one of two startup jobs chosen by kind. Kind 0 sets Stat.d and Stat.e to new
 * AtomicReferences loaded from Stat.f with flag true and false. It falls back to an empty
 * StatState when Stat.f is null or loading throws, and it does nothing while Stat.b is null. Any
 * other kind reads HuaweiBilling.defaultProductType and posts QueuedTask kind 3 for the billing
 * object.
 */
package stats

import android.util.Log
import com.vk.stat.Stat
import games.my.mrgs.billing.HuaweiBilling
import java.util.concurrent.atomic.AtomicReference
import statmodel.StatState
import tasks.QueuedTask
import common.Dispatcher

class InitTask(
    private val target: Any,
    private val kind: Int
) : Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                target as Stat
                val b = Stat.b
                if (b != null) {
                    try {
                        val storage = Stat.f
                        Stat.d = AtomicReference(if (storage != null) storage.e(b.b, true) else StatState())
                    } catch (throwable: Throwable) {
                        Log.w("Stat", throwable)
                        Stat.d = AtomicReference(StatState())
                    }

                    // The second load has its own try, so a failure in the first load does not
                    // skip it.
                    try {
                        val storage = Stat.f
                        Stat.e = AtomicReference(if (storage != null) storage.e(b.b, false) else StatState())
                    } catch (throwable: Throwable) {
                        Log.w("Stat", throwable)
                        Stat.e = AtomicReference(StatState())
                    }

                }
            }
            else -> {
                val billing = target as HuaweiBilling
                // Reads the static field for its side effect on class initialization.
                HuaweiBilling.defaultProductType
                Dispatcher.postBackground(QueuedTask(billing, 3))
            }
        }

    }


}
