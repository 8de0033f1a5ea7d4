package com.vk.core.ui.bottomsheet

/** A modal's button action, given which button ([which]) was tapped. */
class ModalButtonListener(private val action: (Int) -> Unit) {
    fun onClick(which: Int) = action(which)
}
