/*
 * Calls Stat.a once for each entry in Stat.b's platforms, passing the two flags, and skips all of
 * them when Stat.b is null. A throwable stops the loop and is logged as an error.
 */
package stats

import android.util.Log
import com.vk.stat.Stat

class SendEventsTask(
    private val stat: Stat,
    private val isImportant: Boolean,
    private val isBenchmark: Boolean
) : Runnable {
    override fun run() {
        try {
            val state = Stat.b
            if (state != null) {
                for (eventData in state.platforms) {
                    Stat.a(state, isImportant, isBenchmark, eventData)
                }
            }
        } catch (th: Throwable) {
            Log.e("Stat", "Send events error=$th")
        }

    }


}
