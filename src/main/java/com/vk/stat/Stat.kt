package com.vk.stat

import java.util.concurrent.atomic.AtomicReference
import statmodel.StatState

/**
 * The VK statistics core: its settings once started, its storage, and the loaded states of the
 * important (d) and the other (e) events.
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

    /** The settings under their readable name. */
    val config: Settings? get() = b

    /** The settings the statistics were started with: b names the stored state; the clock the events are stamped by. */
    class Settings(@JvmField val b: String, @JvmField val timeProvider: (() -> Long)? = null)

    /** Where the statistics keep their state, by name and importance. */
    fun interface StateStorage {
        fun e(name: String, important: Boolean): StatState
    }
}
