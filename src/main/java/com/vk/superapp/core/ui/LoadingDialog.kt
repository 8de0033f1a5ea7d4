package com.vk.superapp.core.ui

import android.app.Dialog
import android.content.Context
import android.widget.ProgressBar

/** A spinner over the screen while something loads. */
class LoadingDialog(context: Context) {

    private val dialog = Dialog(context).apply {
        setContentView(ProgressBar(context))
        setCancelable(false)
    }

    fun show() = dialog.show()

    fun dismiss() = dialog.dismiss()
}
