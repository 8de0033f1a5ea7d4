/*
 * Sets up the shared logging library once per process and turns finished log archives into a share
 * chooser. initialize stores the application context, builds file, logcat and chunk settings,
 * installs them and the listener into L, and then picks output targets from a stored preference.
 * When logs are ready, the listener either posts the error toast to the main thread on failure or
 * shares the zip through a FileProvider. initialize must run before anything reads appContext,
 * including the header providers and the toast.
 */
package com.vk.superapp.logs

import android.annotation.SuppressLint
import android.app.Application
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.core.content.FileProvider
import androidx.preference.PreferenceManager
import com.vk.log.L
import com.vk.log.LoggerOutputTarget
import com.vk.log.LogsDelegate
import com.vk.log.internal.target.CollectionTargets
import com.vk.log.internal.utils.FileManager
import com.vk.log.internal.utils.LogFileHelper
import com.vk.log.settings.ChunkSettings
import com.vk.log.settings.FileSettings
import com.vk.log.settings.LogHeaderSettings
import com.vk.log.settings.LogcatSettings
import com.vk.log.settings.LoggerSettings
import com.vk.superapp.core.utils.ThreadUtils
import games.my.cloud.R
import java.io.File

@SuppressLint("StaticFieldLeak")
object SuperappLogger {

    /**
     * Holds the Application passed to initialize and is read by the providers, the toast and the
     * sharing code; reading it before initialize throws because it is lateinit.
     */
    lateinit var appContext: Context

    val loggerCallback = object : L.LoggerCallback() {
        override fun onLogFileCreated(path: String) {
        }

        // b reports success and s is the path of the produced archive; on failure only the toast
        // is shown, posted to the main thread.
        override fun onLogsReady(s: String?, b: Boolean) {
            if (!b) {
                ThreadUtils.runOnMainThread(SendLogsErrorToast)
                return
            }
            val sharingIntent = Intent(Intent.ACTION_SEND)
            // If the file does not exist the call ends silently, with no toast.
            if (File(s).exists()) {
                val packageName = appContext.applicationInfo.packageName
                // The authority is the package name plus .vk.superappkit.provider, e.g.
                // com.example.app.vk.superappkit.provider; it must match a FileProvider declared
                // in the manifest, or getUriForFile throws IllegalArgumentException.
                val uri: Uri = FileProvider.getUriForFile(appContext, packageName + ".vk.superappkit.provider", File(s))
                sharingIntent.type = "application/zip"
                sharingIntent.putExtra(Intent.EXTRA_STREAM, uri)
                val chooser = Intent.createChooser(sharingIntent, appContext.getString(R.string.vk_apps_share))
                // NEW_TASK is required because an application context, not an activity, starts the
                // chooser; the read grant lets the receiving app open the content URI.
                chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_GRANT_READ_URI_PERMISSION)
                appContext.startActivity(chooser)
            }
        }
    }

    fun initialize(application: Application, appId: String, appVersion: String, externalDir: File, consoleLog: Boolean) {
        appContext = application
        val prefs = PreferenceManager.getDefaultSharedPreferences(application)
        // The guard makes later calls skip all setup, though appContext above is still reassigned
        // on each call.
        if (!L.isInitialized) {
            val path = externalDir.absolutePath
            // Trailing slashes are trimmed, so /storage/x/ and /storage/x both give
            // /storage/x/sak_logs; mkdir creates only this last level and its result is ignored.
            val logDirPath = path.trimEnd('/') + "/sak_logs"
            File(logDirPath).mkdir()
            val uidUserInfoProvider = UidUserLogProvider
            val contextInfoProvider = AppContextProvider
            val headerBuilder = LogHeaderSettings.Builder(uidUserInfoProvider, contextInfoProvider)
            headerBuilder.add("VERSIONS:", appVersion)
            val fileSettings = FileSettings(
                appId,
                logDirPath,
                headerBuilder
            )
            val disableLoggingSettingsProvider = NullLogProvider
            val builder = LoggerSettings.Builder(disableLoggingSettingsProvider)
            builder.needCompareFileAndConsoleLogs = true
            builder.enableLogging = true
            builder.fileSettings = fileSettings
            // Logcat files up to 262144 bytes (256 KiB); 7 takes the default wait time and buffers.
            builder.logcatSettings = LogcatSettings(262144, 7)
            // Two chunk files of up to 131072 bytes (128 KiB).
            builder.chunkSettings = ChunkSettings(2, 131072)
            builder.enablePrettyLogging = false
            // The settings are built straight from the builder's fields, with the default shared
            // preferences and the same null provider added.
            val settings = LoggerSettings(
                builder.needCompareFileAndConsoleLogs,
                builder.enablePrettyLogging,
                builder.enableLogging,
                builder.fileSettings,
                builder.logcatSettings,
                builder.chunkSettings,
                builder.executorServiceProvider,
                prefs,
                disableLoggingSettingsProvider
            )
            L.settings = settings
            L.listeners.add(loggerCallback)
            L.targets = CollectionTargets(settings)
            val manager = FileManager(settings.executorServiceProvider)
            L.fileManager = manager
            L.logFileHelper = LogFileHelper(settings.fileSettings, manager, LogsDelegate())
            // needCompareFileAndConsoleLogs is set to true above, so with these settings this
            // branch is not taken.
            if (!L.settings.needCompareFileAndConsoleLogs) {
                L.stopLogging()
                L.settings.preferences.edit().putBoolean("isStartLogging", false).apply()
            }
            // The flag is set before the targets are chosen, so any later call skips everything
            // inside the guard.
            L.isInitialized = true

            // The preference defaults to true, so with no stored value logs go to chunk files,
            // plus console and logcat when consoleLog is set; false sends output to NONE.
            val logToFile = prefs.getBoolean("superapp_dbg_log_to_file", true)
            if (logToFile) {
                val target = LoggerOutputTarget.CHUNK
                if (consoleLog) {
                    L.setOutputTargets(listOf(target, LoggerOutputTarget.CONSOLE, LoggerOutputTarget.LOGCAT))
                } else {
                    L.setOutputTargets(listOf(target))
                }
            } else {
                L.setOutputTargets(listOf(LoggerOutputTarget.NONE))
            }
        }
    }
}
