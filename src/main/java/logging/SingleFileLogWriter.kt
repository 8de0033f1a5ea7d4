package logging

import java.io.File
import java.io.FileWriter
import java.io.Writer

/** Log lines appended to one [file]; writes hold [lock]. */
class SingleFileLogWriter(file: File) {
    @JvmField val lock = Any()
    @JvmField val stream: Writer = FileWriter(file, true)
}
