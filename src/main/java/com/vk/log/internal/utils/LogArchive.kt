package com.vk.log.internal.utils

import com.vk.log.LogsDelegate
import com.vk.log.settings.FileSettings
import java.io.File

/** One request to pack the log files of [settings] into [target] (ArchiveRunnable kind 2). */
class LogArchive(val settings: FileSettings, val target: File, val delegate: LogsDelegate) {
    companion object {
        /** Every file under [dirs], sub-folders included. */
        fun collect(dirs: List<File>): List<File> = dirs.flatMap { it.walk().filter(File::isFile).toList() }
    }
}
