package com.vk.stat

import com.vk.stat.storage.StoredEvents
import java.util.concurrent.CountDownLatch
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicReference
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONArray
import org.json.JSONObject
import statevents.StatEvent
import statmodel.EventGenerator
import statmodel.GeneratedEvent
import statmodel.StatState
import stats.RemoveEventsTask
import stats.SendEventsTask

/**
 * The VK statistics core: its settings once started, its storage, and the loaded states of the
 * important (d) and the other (e) events; the events wait in [eventStorage] until sent to their platforms.
 */
object Stat {
    @JvmField
    var b: Settings? = null

    @JvmField
    var f: StateStorage? = null

    @JvmField
    var d: AtomicReference<StatState>? = null

    @JvmField
    var e: AtomicReference<StatState>? = null

    /** The stored events, in the tables stat_product, stat_benchmark and their _important twins. */
    @JvmField
    var eventStorage: EventStorage? = null

    /** Opens once the statistics are started. */
    @JvmField
    val n = CountDownLatch(1)

    /** Where the statistics' saving and sending run, one task after another. */
    @JvmField
    val executor: ExecutorService = Executors.newSingleThreadExecutor()

    private val client by lazy { OkHttpClient() }

    /** The settings under their readable name. */
    val config: Settings? get() = b

    /**
     * The settings the statistics were started with: b names the stored state; the clock the events
     * are stamped by; what turns events into the platforms' data; the platforms the events go to.
     */
    class Settings(
        @JvmField val b: String,
        @JvmField val timeProvider: (() -> Long)? = null,
        @JvmField val generator: EventGenerator? = null,
        @JvmField val platforms: List<Platform> = emptyList(),
    )

    /** Where events go: [id] marks its stored events, [url] takes them (a POST of their JSON array). */
    class Platform(@JvmField val id: String, @JvmField val url: String)

    /** Where the statistics keep their state, by name and importance. */
    fun interface StateStorage {
        fun e(name: String, important: Boolean): StatState
    }

    /** The stored events by table and platform. */
    interface EventStorage {
        fun save(table: String, platform: String, data: String)

        fun load(table: String, platform: String): StoredEvents

        /** Removes the events [ids] from [table]. */
        fun remove(table: String, ids: List<Long>)
    }

    /** The table of the events, named as RemoveEventsTask names them. */
    private fun table(important: Boolean, benchmark: Boolean): String =
        (if (benchmark) "stat_benchmark" else "stat_product") + if (important) "_important" else ""

    /** Saves a generated event; a remote one is sent right away with the others of its table. */
    @JvmStatic
    fun d(important: Boolean, benchmark: Boolean, remote: Boolean, event: StatEvent, generated: GeneratedEvent) {
        eventStorage?.save(table(important, benchmark), generated.platform.id, generated.data)
        if (remote) executor.execute(SendEventsTask(this, important, benchmark))
    }

    /** Sends the stored events of [platform] in one table; once it has them they are removed. */
    @JvmStatic
    fun a(settings: Settings, important: Boolean, benchmark: Boolean, platform: Platform) {
        val stored = eventStorage?.load(table(important, benchmark), platform.id) ?: return
        if (stored.events.isEmpty()) return
        val events = JSONArray()
        stored.events.forEach { events.put(JSONObject(it)) }
        val request = Request.Builder().url(platform.url).post(FormBody.Builder().add("events", events.toString()).build()).build()
        val sent = client.newCall(request).execute().use { it.isSuccessful && JSONObject(it.body!!.string()).has("response") }
        if (sent) RemoveEventsTask(important, benchmark, stored).run()
    }
}
