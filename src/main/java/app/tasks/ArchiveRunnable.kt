package app.tasks

import android.text.TextUtils
import auth.RootAuthListener
import com.google.android.exoplayer2.drm.DefaultDrmSession
import com.vk.log.L
import com.vk.log.internal.utils.FileManager
import controllers.Controller
import games.my.cloud.featureroot.RootActivity
import games.my.mrgs.authentication.mygames.internal.MyGamesImpl
import games.my.mrgs.billing.GoogleBilling
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.OutputStream
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

/**
 * Runs one of several posted actions, selected by [kind].
 */
class ArchiveRunnable(val payload : Any, val kind : Int) : Runnable {
    /**
     * The type of payload depends on kind; a mismatch throws ClassCastException.
     */
    override fun run() {
        when (kind) {
            0 -> (payload as DefaultDrmSession).b(null)
            1 -> (payload as Controller).run{
                delegate.update()
            }
            2 -> {
                val archive = payload as com.vk.log.internal.utils.b_2
                val settings = archive.a
                val archilver = archive.d
                // The path is captured first; every callback receives it, whatever happens to the
                // file.
                val zipPath = archilver.toString()
                val logZipsDir = settings.b
                // An empty path is skipped.
                if (!TextUtils.isEmpty(zipPath)) {
                    FileManager.d(File(zipPath))
                }
                val logZipsDirPath = logZipsDir
                val prepare = com.vk.log.internal.utils.b_2.a(arrayListOf<File>(File(logZipsDirPath)))
                FileManager.e(archilver)
                // Zip the collected log files into the archive; an empty or failed archive is deleted
                var result = false
                if (prepare.isNotEmpty()) {
                    var zipOutput: ZipOutputStream? = null
                    var zipFileName: OutputStream? = null
                    try {
                        val b = ByteArray(1024)
                        for (file in prepare) {
                            // Missing entries, directories and files shorter than 4 bytes are left
                            // out of the archive.
                            if (!file.exists() || !file.isFile || file.length() < 4L) {
                                continue
                            }
                            // The archive is opened lazily, so if no file qualifies no stream
                            // exists and result stays false.
                            if (zipOutput == null) {
                                zipFileName = FileOutputStream(archilver)
                                zipOutput = ZipOutputStream(zipFileName)
                            }
                            val input = FileInputStream(file.getAbsolutePath())
                            // Entry names are relative to the log directory: directory /logs and
                            // file /logs/a.txt give entry /a.txt.
                            val zipEntry = ZipEntry(file.getAbsolutePath().substring(logZipsDirPath.length))
                            zipOutput.putNextEntry(zipEntry)
                            var len = 0
                            // read returns -1 at end of stream; data is copied in chunks of up to
                            // 1024 bytes until then.
                            while ((input.read(b).also { len = it }) > 0) {
                                zipOutput.write(b, 0, len)
                            }
                            zipOutput.closeEntry()
                            input.close()
                        }
                        if (archilver.length() == 0L) {
                            FileManager.d(archilver)
                        } else {
                            result = true
                        }
                        FileManager.b(zipOutput)
                        FileManager.b(zipFileName)
                    } catch (e: Exception) {
                        try {
                            FileManager.d(archilver)
                        } finally {
                            FileManager.b(zipOutput)
                            FileManager.b(zipFileName)
                        }
                    } catch (th: Throwable) {
                        FileManager.b(zipOutput)
                        FileManager.b(zipFileName)
                        throw th
                    }
                } else {
                    FileManager.d(archilver)
                }
                // listFiles gives null for a missing or unreadable directory, and then nothing is
                // passed on. Otherwise every entry except the archive goes to FileManager.d.
                val children = File(logZipsDirPath).listFiles()
                val toDeleteFiles = if (children != null) {
                    children.toList()
                        .filter({ file -> file != archilver })
                } else emptyList();
                for (file2 in toDeleteFiles) {
                    FileManager.d(file2)
                }
                (archive.c as com.vk.log.a_2).run {
                    // Each registered callback gets the path and whether a non-empty archive was
                    // produced.
                    for (callback in L.h) {
                        callback.a(zipPath, result)
                    }
                }
            }
            3 -> {
                val impl = payload as MyGamesImpl
                val j = impl.j
                // The returned social id is not used.
                impl.getSocialId()
                // j must be non-null and a RootAuthListener whose activity is a RootActivity, or
                // this throws.
                val listener = (j!! as RootAuthListener)
                listener.activity.let { it as RootActivity }.apply {
                    checkAuth()
                }
            }
            else -> {
                val billing = payload as GoogleBilling
                // Restore completion is reported only when f.a() is true.
                if (billing.delegate.isPresent()) {
                    billing.delegate.get().onTransactionsRestoreCompleted()
                }
            }
        }
    }
}
