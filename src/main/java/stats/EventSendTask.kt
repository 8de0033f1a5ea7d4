/*
 * Generates a stat record from the timestamp, event and state, then hands it with the important,
 * benchmark and remote flags to Stat.d.
 */
package stats

import android.util.Log
import com.vk.stat.Stat
import statevents.StatEvent
import statmodel.EventGenerator
import statmodel.StatState

class EventSendTask(
    private val geberator: EventGenerator,
    private val timestamp: Long,
    private val event: StatEvent,
    private val platform: StatState,
    private val important: Boolean,
    private val benchmark: Boolean,
    private val remote: Boolean
) : Runnable {
    override fun run() {
        val generated = geberator.generate(timestamp, event, platform)
        // A record whose platform id is NO_PLATFORM is logged and dropped, so Stat.d never
        // receives it.
        val accepted = if (generated.platform.id == "NO_PLATFORM") {
            Log.w("Stat", "No suitable event generator found for event, saving cancelled")
            null
        } else {
            generated
        }
        accepted?.let { Stat.d(important, benchmark, remote, event, it) }
    }
}
