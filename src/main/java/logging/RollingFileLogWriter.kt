package logging

import java.io.File
import java.io.FileWriter
import java.io.Writer

/**
 * Log lines over [count] files `<name>-<n>.log` in [dir]: once the current one holds [maxSize]
 * bytes the next is emptied and written. Writes hold [lock].
 */
class RollingFileLogWriter(private val dir: File, private val name: String, private val count: Int, private val maxSize: Long) {
    @JvmField val lock = Any()
    @JvmField val files = ArrayList<LogFile>()
    @JvmField var index = 0

    /** Opens the files on the first write. */
    fun prepare() {
        if (files.isNotEmpty()) return
        dir.mkdirs()
        repeat(count) { files.add(LogFile(File(dir, "$name-$it.log"))) }
    }

    /** Moves to the next file, emptied, when the current one is full. */
    fun rotate() {
        if (files[index].file.length() < maxSize) return
        index = (index + 1) % files.size
        files[index].file.delete()
    }

    /** One of the files and the stream that appends to it. */
    class LogFile(@JvmField val file: File) {
        @JvmField var stream: Writer = FileWriter(file, true)

        /** Reopens the stream when its file was deleted. */
        fun update() {
            if (file.exists()) return
            stream.close()
            stream = FileWriter(file, true)
        }
    }
}
