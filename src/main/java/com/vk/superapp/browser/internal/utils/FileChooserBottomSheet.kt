/*
 * Menu of the chooser's pick actions. Tapping an item runs the action with the same id, and
 * dismissing the menu with nothing picked cancels the chooser with null.
 */
package com.vk.superapp.browser.internal.utils

import android.content.Context
import com.vk.core.ui.bottomsheet.ModalBottomSheetMenu
import com.vk.core.ui.bottomsheet.BottomSheetMenuItem

internal class FileChooserBottomSheet(
	private val actions: ArrayList<VkWebFileChooserImpl.PickAction>,
	private val onActionPicked: (VkWebFileChooserImpl.PickAction) -> Unit,
	val fileTypes: ArrayList<BottomSheetMenuItem>,
	private val chooser: VkWebFileChooserImpl
) : ModalBottomSheetMenu(0) {

    private var picked: Boolean = false

	override fun bindMenu(context: Context, item: BottomSheetMenuItem) {
		// Set before the action runs, so that a later onDismissed does not cancel a pick that was
		// made.
		picked = true
        onActionPicked(actions.first { item.id == it.id })
	}

	override fun onDismissed() {
		if (!picked) {
			chooser.callback?.onReceiveValue(null)
			chooser.callback = null
			chooser.cameraUri = null
		}
	}

}
