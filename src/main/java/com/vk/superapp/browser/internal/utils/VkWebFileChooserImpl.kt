package com.vk.superapp.browser.internal.utils

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import com.vk.core.ui.bottomsheet.BottomSheetMenuItem
import com.vk.core.ui.bottomsheet.ModalBottomSheetMenu
import com.vk.superapp.browser.ui.VkBrowserFragment
import games.my.cloud.R
import permission.PermissionHelper

/**
 * A page's file input: the user picks a photo taken now with the camera (its file shared through
 * the SDK's FileProvider, [authority]) or a file, and the page gets it through [callback].
 */
class VkWebFileChooserImpl(val fragment: VkBrowserFragment) {

    enum class PickAction(val id: Int, val titleRes: Int) {
        CAMERA(1, R.string.vk_file_chooser_camera),
        FILE(2, R.string.vk_file_chooser_file),
    }

    val authority: String get() = fragment.requireContext().packageName + ".vk.superappkit.provider"

    var cameraUri: Uri? = null

    var callback: ValueCallback<Array<Uri>>? = null

    private var fileTypes = ArrayList<String>()

    /** The page asks for files of [params]' types: the choice of where from is shown. */
    fun onShowFileChooser(callback: ValueCallback<Array<Uri>>, params: WebChromeClient.FileChooserParams): Boolean {
        this.callback?.onReceiveValue(null)
        this.callback = callback
        fileTypes = ArrayList(params.acceptTypes.filter { it.isNotEmpty() })
        val images = fileTypes.isEmpty() || fileTypes.any { it.startsWith("image/") }
        val actions = ArrayList(PickAction.values().filter { it != PickAction.CAMERA || images })
        val items = ArrayList(actions.map { BottomSheetMenuItem(it.id, it.titleRes) })
        ModalBottomSheetMenu.show(FileChooserBottomSheet(actions, ::onActionPicked, items, this), fragment.requireContext())
        return true
    }

    private fun onActionPicked(action: PickAction) {
        when (action) {
            PickAction.CAMERA -> PermissionHelper(fragment.permissionsHandler)
                .request(VkUiPermissionsHandler.Permissions.CAMERA, CameraCaptureCallback(this, true, false))
            PickAction.FILE -> fragment.startActivityForResult(
                Intent(Intent.ACTION_GET_CONTENT)
                    .addCategory(Intent.CATEGORY_OPENABLE)
                    .setType(fileTypes.singleOrNull() ?: "*/*")
                    .putExtra(Intent.EXTRA_MIME_TYPES, fileTypes.toTypedArray()),
                FILE_REQUEST,
            )
        }
    }

    /** The camera's or the file picker's answer goes to the page; any other is not this chooser's. */
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        val result = when (requestCode) {
            CAMERA_REQUEST -> cameraUri?.takeIf { resultCode == Activity.RESULT_OK }?.let { arrayOf(it) }
            FILE_REQUEST -> WebChromeClient.FileChooserParams.parseResult(resultCode, data)
            else -> return
        }
        callback?.onReceiveValue(result)
        callback = null
        cameraUri = null
    }

    private companion object {
        const val CAMERA_REQUEST = 122
        const val FILE_REQUEST = 123
    }
}
