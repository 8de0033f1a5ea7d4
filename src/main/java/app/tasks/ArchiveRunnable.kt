/*
 * Performs one of five deferred actions chosen by kind, casting payload to the type that branch
 * expects, so a mismatched pair throws ClassCastException. The branches release a DRM session,
 * update a controller's delegate, build a log zip, report a logout or report restored
 * transactions. The zip branch replaces the target archive, fills it from collected files, clears
 * the log directory except the archive, then notifies every log listener.
 */
package app.tasks

import android.text.TextUtils
import com.google.android.exoplayer2.drm.DrmSession
import com.vk.log.L
import com.vk.log.internal.utils.LogArchive
import controllers.Controller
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
    override fun run() {
        // Any kind other than 0 to 3 falls to the billing branch, so an unexpected value ends in a
        // cast to GoogleBilling.
        when (kind) {
            0 -> (payload as DrmSession).release(null)
            1 -> (payload as Controller).run{
                delegate.update()
            }
            2 -> {
                val archive = payload as LogArchive
                val settings = archive.settings
                val archiveFile = archive.target
                val zipPath = archiveFile.toString()
                val logZipsDir = settings.dir
                if (!TextUtils.isEmpty(zipPath)) {
                    File(zipPath).delete()
                }
                val prepare = LogArchive.collect(arrayListOf<File>(File(logZipsDir)))
                archiveFile.parentFile?.mkdirs()
                // Zip the collected log files into the archive; an empty or failed archive is deleted
                var result = false
                if (prepare.isNotEmpty()) {
                    var zipOutput: ZipOutputStream? = null
                    var zipFileName: OutputStream? = null
                    try {
                        val b = ByteArray(1024)
                        for (file in prepare) {
                            // Missing paths, directories and files under 4 bytes are skipped.
                            if (!file.exists() || !file.isFile || file.length() < 4L) {
                                continue
                            }
                            // The zip stream opens only on the first usable file; if none qualify,
                            // the target is never written, its length reads 0 and it is deleted
                            // below with result false.
                            if (zipOutput == null) {
                                zipFileName = FileOutputStream(archiveFile)
                                zipOutput = ZipOutputStream(zipFileName)
                            }
                            val input = FileInputStream(file.getAbsolutePath())
                            try {
                                // Entry names are paths relative to the log directory: with dir
                                // /data/logs and file /data/logs/app/1.log the entry is
                                // /app/1.log.
                                val zipEntry = ZipEntry(file.getAbsolutePath().substring(logZipsDir.length))
                                zipOutput.putNextEntry(zipEntry)
                                var len = 0
                                while ((input.read(b).also { len = it }) > 0) {
                                    zipOutput.write(b, 0, len)
                                }
                                zipOutput.closeEntry()
                            } finally {
                                input.close()
                            }
                        }
                        if (archiveFile.length() == 0L) {
                            archiveFile.delete()
                        } else {
                            result = true
                        }
                        zipOutput?.close()
                        zipFileName?.close()
                    } catch (e: Exception) {
                        try {
                            archiveFile.delete()
                        } finally {
                            zipOutput?.close()
                            zipFileName?.close()
                        }
                    } catch (th: Throwable) {
                        zipOutput?.close()
                        zipFileName?.close()
                        throw th
                    }
                } else {
                    archiveFile.delete()
                }
                // Every file in the log directory except the archive is then deleted; a null
                // listing, as for a missing directory, deletes nothing.
                val children = File(logZipsDir).listFiles()
                val toDeleteFiles = if (children != null) {
                    children.toList()
                        .filter({ file -> file != archiveFile })
                } else emptyList();
                for (file2 in toDeleteFiles) {
                    file2.delete()
                }
                // Each listener receives the target path and whether a non-empty archive was
                // produced.
                archive.delegate.run {
                    for (callback in L.listeners) {
                        callback.onLogsReady(zipPath, result)
                    }
                }
            }
            3 -> {
                val impl = payload as MyGamesImpl
                val j = impl.externalLogoutListener
                // j must be non-null (RootActivity's listener: checkAuth), or this throws.
                j!!.onLogout(impl.getSocialId())
            }
            else -> {
                // Restore completion is reported only when a delegate is present; otherwise this
                // action does nothing.
                val billing = payload as GoogleBilling
                if (billing.delegate.isPresent()) {
                    billing.delegate.get().onTransactionsRestoreCompleted()
                }
            }
        }
    }
}
