/*
 * Holds the logger's configuration. A header builder gathers key/value lines in order and is built
 * once, when FileSettings is created. LoggerSettings bundles the switches, the file, logcat and
 * chunk settings, the executor provider and the preferences. Its Builder starts with every switch
 * off and with tasks going to one shared executor.
 */
package com.vk.log.settings

import android.content.Context
import android.content.SharedPreferences
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/** The lines written at the top of every log file: the user's id, the app's versions … */
class LogHeaderSettings(val entries: Map<String, String>, val userInfo: () -> Map<String, String>) {

    class Builder(private val userInfoProvider: () -> Map<String, String>, private val contextProvider: () -> Context) {
        /**
         * LinkedHashMap keeps insertion order, so the header lines come out in the order add was
         * called.
         */
        private val entries = LinkedHashMap<String, String>()

        fun add(key: String, value: String) = apply { entries[key] = value }

        fun build() = LogHeaderSettings(entries, userInfoProvider)
    }
}

/** Log files of app [appId] in [dir]. */
class FileSettings(val appId: String, val dir: String, header: LogHeaderSettings.Builder) {
    val header: LogHeaderSettings = header.build()
}

class LoggerSettings(
    val needCompareFileAndConsoleLogs: Boolean,
    val enablePrettyLogging: Boolean,
    val enableLogging: Boolean,
    val fileSettings: FileSettings,
    val logcatSettings: LogcatSettings,
    val chunkSettings: ChunkSettings,
    val executorServiceProvider: () -> ExecutorService,
    val preferences: SharedPreferences,
    val disableLoggingSettingsProvider: () -> Pair<String, Context?>?,
) {
    class Builder(val disableLoggingSettingsProvider: () -> Pair<String, Context?>?) {
        var needCompareFileAndConsoleLogs = false
        var enablePrettyLogging = false
        var enableLogging = false
        /**
         * lateinit: reading fileSettings before it is assigned throws
         * UninitializedPropertyAccessException.
         */
        lateinit var fileSettings: FileSettings
        var logcatSettings = LogcatSettings()
        var chunkSettings = ChunkSettings()
        /**
         * The default provider returns the shared single-thread executor, so tasks from every
         * builder that keeps it run one at a time, in order.
         */
        var executorServiceProvider: () -> ExecutorService = { logExecutor }
    }

    private companion object {
        /**
         * by lazy creates the thread pool on first use, with synchronized initialization, so only
         * one is ever made.
         */
        val logExecutor: ExecutorService by lazy { Executors.newSingleThreadExecutor() }
    }
}
