package com.vk.core.ui.bottomsheet

import android.content.DialogInterface

/** Told when a modal sheet is gone. */
fun interface ModalDismissListener : DialogInterface.OnDismissListener {
    fun onDismiss()

    override fun onDismiss(dialog: DialogInterface?) = onDismiss()
}
