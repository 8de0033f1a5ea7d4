/*
 * Dispatches one deferred job per instance: kind picks a branch in run, and first and second are
 * cast to the types that branch expects. The branches forward a DRM keys-restored event, write to
 * a rotating log, send a stat event once a bounded wait ends, and tear down a support web screen
 * after an error.
 */
package app.tasks

import com.google.android.exoplayer2.drm.DrmSessionEventListener
import com.vk.stat.Stat
import games.my.mrgs.support.internal.ui.support.v2.SupportWebFragment
import logging.RollingFileLogWriter
import org.json.JSONObject
import statevents.StatEvent
import stats.StatEventTask
import java.util.concurrent.TimeUnit

// Runs one of several deferred tasks, selected by kind.
class StatsLogRunnable(
    @JvmField val kind: Int,
    @JvmField val first: Any?,
    @JvmField val second: Any?
) : Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                val dispatcher = first as DrmSessionEventListener.EventDispatcher
                (second as DrmSessionEventListener).onDrmKeysRestored(dispatcher.windowIndex, dispatcher.mediaPeriodId)
            }
            1 -> {
                val writer = first as RollingFileLogWriter
                val message = second as String
                synchronized(writer.lock) {
                    // prepare runs outside the try, so its failures are not swallowed; rotation
                    // and per-file updates come first so the message lands in the file at the
                    // current index.
                    writer.prepare()
                    try {
                        writer.rotate()
                        for (file in writer.files) {
                            file.update()
                        }
                        writer.files[writer.index].stream.append(message).flush()
                    } catch (unused: Throwable) {
                        // Write failures are ignored.
                    }
                }
            }
            2 -> {
                val str = first as String
                val map = second as Map<*, *>
                // Waits at most 5 seconds; the event is dropped if Stat.b is still null
                // afterwards.
                Stat.n.await(5L, TimeUnit.SECONDS)
                if (Stat.b != null) {
                    val json = JSONObject()
                    for (entry in map.entries) {
                        // Keys and values must be strings; the map becomes one flat JSON object as
                        // the payload.
                        json.put(entry.key as String?, entry.value as String?)
                    }
                    val event = StatEvent(str, null, json.toString(), 6)
                    StatEventTask(event).send()
                }
            }
            else -> {
                val screen = first as SupportWebFragment
                val error = second as Exception
                // The page is blanked first, then the error message or "unknown" is shown, and the
                // hosting activity is finished only if the fragment still has one.
                screen.webView.loadUrl("about:blank")
                val str = error.message
                screen.showError(str ?: "unknown")
                val activity = screen.activity
                if (activity != null) {
                    activity.finish()
                }
            }
        }
    }
}
