/*
 * Handles the camera permission result for the web file chooser. When permission is granted, it
 * creates a cache file, shares it through FileProvider and starts image capture. When permission
 * is denied, it answers the chooser's pending callback with null and clears the chooser's callback
 * and camera URI.
 */
package com.vk.superapp.browser.internal.utils

import android.content.Intent
import android.provider.MediaStore
import androidx.core.content.FileProvider
import com.vk.superapp.browser.utils.DateFormatUtils
import com.vk.superapp.core.utils.WebLogger
import permission.PermissionHelper
import java.io.File
import java.util.Date

/**
 * Коллбек для разрешений на использование камеры
 */
internal class CameraCaptureCallback(
    private val chooser: VkWebFileChooserImpl,
    camera: Boolean,
    extCardWritePermission: Boolean
) : PermissionHelper.Callback {

	override fun onPermissionGranted() {
		val fragment = chooser.fragment
		val takePictureIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
		try {
			val photoFile = File(
				fragment.requireContext().cacheDir,
				DateFormatUtils.fileNameFormat.format(Date()) + ".jpg"
			)
			val photoURI = FileProvider.getUriForFile(fragment.requireContext(), chooser.authority, photoFile)
			chooser.cameraUri = photoURI
			takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI)
		} catch (expr: Exception) {
			WebLogger.logError("error on file create " + expr)
		}
		fragment.startActivityForResult(takePictureIntent, 122)
	}

	override fun onPermissionDenied(permissions: List<String>) {
		chooser.callback?.onReceiveValue(null)
		chooser.callback = null
		chooser.cameraUri = null
	}

}
