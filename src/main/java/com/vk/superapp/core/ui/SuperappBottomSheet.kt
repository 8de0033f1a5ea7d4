package com.vk.superapp.core.ui

import android.app.Dialog
import android.os.Handler
import android.os.Looper

/** A sheet the SDK shows over its screen ([dialog], from the UI router); shown [showDelayMs] after [show] unless dismissed first. */
class SuperappBottomSheet @JvmOverloads constructor(private val dialog: Dialog, private val showDelayMs: Long = 0L) {

    private val handler = Handler(Looper.getMainLooper())
    private val showNow = Runnable { dialog.show() }

    fun show() {
        handler.postDelayed(showNow, showDelayMs)
    }

    fun dismiss() {
        handler.removeCallbacks(showNow)
        dialog.dismiss()
    }

    fun release() = dismiss()
}
