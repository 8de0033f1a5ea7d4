/*
 * Routes SDK log lines. Until targets is set, every line goes to logcat under the tag VK. After
 * that, lines go to the chosen output targets, which default to LOGCAT alone. Listeners registered
 * here hear of created log files and of finished archives through LogsDelegate.
 */
package com.vk.log

import com.vk.log.internal.target.CollectionTargets
import com.vk.log.internal.utils.FileManager
import com.vk.log.internal.utils.LogFileHelper
import com.vk.log.settings.LoggerSettings

/** Where log lines go. */
enum class LoggerOutputTarget { NONE, CONSOLE, LOGCAT, CHUNK }

/** Hands finished log archives on to [L]'s listeners. */
class LogsDelegate {
    fun onLogsReady(path: String?, success: Boolean) = L.listeners.forEach { it.onLogsReady(path, success) }
}

/**
 * The SDK's logger: before it is set up (SuperappLogger.initialize) lines go to logcat only, after
 * that to the output targets chosen.
 */
object L {

    abstract class LoggerCallback {
        abstract fun onLogFileCreated(path: String)
        abstract fun onLogsReady(s: String?, b: Boolean)
    }

    @Volatile var isInitialized = false
    lateinit var settings: LoggerSettings
    /**
     * Copy-on-write, so listeners can be added while chunk writes or archive callbacks iterate
     * over them from other threads.
     */
    val listeners: MutableList<LoggerCallback> = java.util.concurrent.CopyOnWriteArrayList()
    var targets: CollectionTargets? = null
    lateinit var fileManager: FileManager
    lateinit var logFileHelper: LogFileHelper

    private var outputTargets: List<LoggerOutputTarget> = listOf(LoggerOutputTarget.LOGCAT)
    private var logging = true

    fun setOutputTargets(targets: List<LoggerOutputTarget>) {
        outputTargets = targets
    }

    /**
     * One-way: nothing in this object turns logging back on, so every later call is dropped.
     */
    fun stopLogging() {
        logging = false
    }

    @JvmStatic
    fun d(message: String) = write(android.util.Log.DEBUG, message, null)

    @JvmStatic
    fun w(message: String) = write(android.util.Log.WARN, message, null)

    @JvmStatic
    @JvmOverloads
    fun e(message: String, error: Throwable? = null) = write(android.util.Log.ERROR, message, error)

    private fun write(level: Int, message: String, error: Throwable?) {
        if (!logging) return
        // An error's stack trace follows after a newline, so one call makes one multi-line entry.
        val line = if (error == null) message else message + "\n" + android.util.Log.getStackTraceString(error)
        // Read once into a local, so the null check and the write see the same value.
        val initialized = targets
        if (initialized == null) {
            android.util.Log.println(level, "VK", line)
        } else {
            initialized.write(outputTargets, level, line)
        }
    }
}
