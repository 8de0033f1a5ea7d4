/*
 * Shows a short error toast with the logger's application context; the logger posts it to the main
 * thread when sending logs fails.
 */
package com.vk.superapp.logs

import android.widget.Toast
import games.my.cloud.R

internal object SendLogsErrorToast : (() -> Unit) {

    override operator fun invoke() {
        Toast.makeText(
            SuperappLogger.appContext,
            R.string.vk_debug_send_logs_error,
            Toast.LENGTH_SHORT
        ).show()
    }
}
