package com.vk.core.ui.bottomsheet

import android.content.Context
import android.view.View
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.vk.auth.captcha.CaptchaClickListener

/**
 * The dialog a [ModalBottomSheet] shows: a touch outside the sheet cancels it when it may be
 * cancelled and closes on such a touch ([CaptchaClickListener] kind 5), else goes to [onOutsideClick].
 */
class ModalBottomSheetDialog(context: Context, theme: Int) : BottomSheetDialog(context, theme) {

    var canCancel = true
    var closeOnTouchOutside = true
    var closeOnTouchOutsideResolved = false
    var onOutsideClick: ((View) -> Unit)? = null

    override fun setCancelable(flag: Boolean) {
        super.setCancelable(flag)
        canCancel = flag
    }

    override fun setCanceledOnTouchOutside(cancel: Boolean) {
        super.setCanceledOnTouchOutside(cancel)
        if (cancel) canCancel = true
        closeOnTouchOutside = cancel
        closeOnTouchOutsideResolved = true
    }

    override fun setContentView(view: View) {
        super.setContentView(view)
        findViewById<View>(com.google.android.material.R.id.touch_outside)?.setOnClickListener(CaptchaClickListener(this, 5))
    }
}
