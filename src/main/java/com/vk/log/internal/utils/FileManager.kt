package com.vk.log.internal.utils

import com.vk.log.LogsDelegate
import com.vk.log.settings.FileSettings
import java.io.File
import java.util.concurrent.ExecutorService
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

/** Writes log files off the calling thread. */
class FileManager(private val executorProvider: () -> ExecutorService) {
    fun append(file: File, text: String) {
        executorProvider().execute { file.appendText(text) }
    }

    /** Runs [task] after the writes asked for before it. */
    fun execute(task: () -> Unit) = executorProvider().execute(task)
}

/** The app's log files: where they stand, and packed into one zip to send. */
class LogFileHelper(val settings: FileSettings, val fileManager: FileManager, val delegate: LogsDelegate) {

    /**
     * Packs the log files written so far into [target] (a zip); the delegate gets its path, or
     * failure when there is no log or it cannot be written.
     */
    fun archive(target: File) = fileManager.execute {
        val logs = File(settings.dir).listFiles { file -> file.isFile }.orEmpty().sortedBy { it.name }
        val packed = logs.isNotEmpty() && runCatching {
            ZipOutputStream(target.outputStream()).use { zip ->
                logs.forEach { log ->
                    zip.putNextEntry(ZipEntry(log.name))
                    log.inputStream().use { it.copyTo(zip) }
                    zip.closeEntry()
                }
            }
        }.isSuccess
        delegate.onLogsReady(target.path.takeIf { packed }, packed)
    }
}
