package com.vk.permission

import android.Manifest
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.provider.Settings
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import games.my.cloud.R

/** Asks for device permissions in an activity; one refused for good gets the way to the app's settings. */
object PermissionHelper {

    /** What libverify reads the code's call from. */
    @JvmField
    val callLogPermissions = arrayOf(Manifest.permission.READ_CALL_LOG)

    fun hasPermissions(context: Context, permissions: Array<String>) =
        permissions.all { ContextCompat.checkSelfPermission(context, it) == PackageManager.PERMISSION_GRANTED }

    /** Asks for [permissions]: all granted runs [onGranted], else [onDenied] gets those refused. */
    fun requestPermissions(activity: FragmentActivity, permissions: Array<String>, rationaleRes: Int, onGranted: () -> Unit, onDenied: (List<String>) -> Unit) {
        if (hasPermissions(activity, permissions)) return onGranted()
        var launcher: ActivityResultLauncher<Array<String>>? = null
        launcher = activity.activityResultRegistry.register("vk_permissions", ActivityResultContracts.RequestMultiplePermissions()) { result ->
            launcher?.unregister()
            val denied = permissions.filter { result[it] != true }
            if (denied.isEmpty()) return@register onGranted()
            // Refused with "don't ask again": only the settings can grant it now.
            if (denied.none { ActivityCompat.shouldShowRequestPermissionRationale(activity, it) }) showGoToSettings(activity, rationaleRes, denied)
            onDenied(denied)
        }
        launcher.launch(permissions)
    }

    private fun showGoToSettings(activity: FragmentActivity, rationaleRes: Int, denied: List<String>) {
        val settingsMessage = PermissionSettingsMessages.settingsMessageIds[denied.first()]?.let(activity::getString)
        AlertDialog.Builder(activity)
            .setMessage(listOfNotNull(activity.getString(rationaleRes), settingsMessage).joinToString("\n\n"))
            .setPositiveButton(R.string.settings_main_title) { _, _ ->
                activity.startActivity(Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", activity.packageName, null)))
            }
            .setNegativeButton(R.string.vk_bottomsheet_confirmation_cancel, null)
            .show()
    }
}
