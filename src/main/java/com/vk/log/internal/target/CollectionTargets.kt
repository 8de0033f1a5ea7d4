package com.vk.log.internal.target

import android.util.Log
import com.vk.log.L
import com.vk.log.LoggerOutputTarget
import com.vk.log.settings.LoggerSettings
import java.io.File

/**
 * The output targets: logcat (CONSOLE, LOGCAT) and chunk files `<appId>-<n>.log` in the log
 * directory, a new chunk once one is full, the oldest dropped past the chunk count.
 */
class CollectionTargets(private val settings: LoggerSettings) {

    private var chunk = 0

    fun write(targets: List<LoggerOutputTarget>, level: Int, line: String) {
        if (LoggerOutputTarget.CONSOLE in targets || LoggerOutputTarget.LOGCAT in targets) Log.println(level, "VK", line)
        if (LoggerOutputTarget.CHUNK in targets) writeChunk(line + "\n")
    }

    @Synchronized
    private fun writeChunk(text: String) {
        val files = settings.fileSettings
        val chunks = settings.chunkSettings
        var file = File(files.dir, "${files.appId}-$chunk.log")
        if (file.length() + text.length > chunks.maxChunkSize) {
            chunk = (chunk + 1) % chunks.countChunk
            file = File(files.dir, "${files.appId}-$chunk.log")
            file.delete()
        }
        if (!file.exists()) {
            val header = files.header.entries + files.header.userInfo()
            L.fileManager.append(file, header.entries.joinToString("") { "${it.key} ${it.value}\n" })
            L.listeners.forEach { it.onLogFileCreated(file.path) }
        }
        L.fileManager.append(file, text)
    }
}
