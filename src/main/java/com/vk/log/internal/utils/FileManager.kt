package com.vk.log.internal.utils

import com.vk.log.LogsDelegate
import com.vk.log.settings.FileSettings
import java.io.File
import java.util.concurrent.ExecutorService

/** Writes log files off the calling thread. */
class FileManager(private val executorProvider: () -> ExecutorService) {
    fun append(file: File, text: String) {
        executorProvider().execute { file.appendText(text) }
    }
}

/** The app's log files: where they stand. */
class LogFileHelper(val settings: FileSettings, val fileManager: FileManager, val delegate: LogsDelegate)
