package stats

import com.vk.stat.Stat
import statevents.StatEvent
import statmodel.StatState

/** Hands one event to the statistics, once they are started: stamped, generated, saved and sent. */
class StatEventTask(private val event: StatEvent) {
    fun send() {
        val settings = Stat.b ?: return
        val generator = settings.generator ?: return
        val time = settings.timeProvider?.invoke() ?: System.currentTimeMillis()
        val state = Stat.e?.get() ?: StatState()
        Stat.executor.execute(EventSendTask(generator, time, event, state, false, false, true))
    }
}
