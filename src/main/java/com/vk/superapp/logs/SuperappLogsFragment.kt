/*
 * Builds a two-control screen in code, with no layout file. The switch keeps its choice in the
 * default shared preferences and retargets the logger at once. The button archives the log files
 * into a zip.
 */
package com.vk.superapp.logs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import androidx.appcompat.widget.SwitchCompat
import androidx.fragment.app.Fragment
import androidx.preference.PreferenceManager
import com.vk.log.L
import com.vk.log.LoggerOutputTarget
import games.my.cloud.R
import java.io.File

/**
 * The SDK's debug logs (SuperappDebugLogsActivity): whether they are written to files, and
 * sending them, packed into a zip that SuperappLogger shares.
 */
class SuperappLogsFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = requireContext()
        val prefs = PreferenceManager.getDefaultSharedPreferences(context)
        val toFile = SwitchCompat(context).apply {
            id = R.id.vk_debug_logs_to_file
            setText(R.string.vk_debug_logs_to_file)
            // The switch reads as on until a choice has been saved.
            isChecked = prefs.getBoolean(KEY_LOG_TO_FILE, true)
            setOnCheckedChangeListener { _, checked ->
                prefs.edit().putBoolean(KEY_LOG_TO_FILE, checked).apply()
                // CHUNK is chosen while the switch is on and NONE while it is off; the change
                // applies right away, not only on the next start.
                L.setOutputTargets(listOf(if (checked) LoggerOutputTarget.CHUNK else LoggerOutputTarget.NONE))
            }
        }
        val send = Button(context).apply {
            id = R.id.vk_debug_send_logs
            setText(R.string.vk_debug_send_logs)
            // Each press archives into the same file in the cache directory.
            setOnClickListener { L.logFileHelper.archive(File(context.cacheDir, "sak_logs.zip")) }
        }
        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            addView(toFile)
            addView(send)
        }
    }

    private companion object {
        const val KEY_LOG_TO_FILE = "superapp_dbg_log_to_file"
    }
}
