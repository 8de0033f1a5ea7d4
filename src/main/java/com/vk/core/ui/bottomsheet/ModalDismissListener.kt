package com.vk.core.ui.bottomsheet

/** Told when a modal sheet is gone. */
fun interface ModalDismissListener {
    fun onDismiss()
}
