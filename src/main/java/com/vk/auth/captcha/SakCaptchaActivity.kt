/*
 * A transparent host activity that shows the captcha bottom sheet and finishes itself when the
 * sheet is dismissed. It reads url, height and width from its intent. It then reuses a sheet
 * restored under the SAK_CAPTCHA tag or creates a new one, and suppresses the open and close
 * transitions.
 */
package com.vk.auth.captcha

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.vk.core.ui.bottomsheet.ModalDismissListener
import superapp.SuperappInternalUiImpl
import app.core.SuperappUtils

class SakCaptchaActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        val internalUi = SuperappUtils.superappInternalUi
        val uiTheme = SuperappUtils.superappUi
        // The theme is applied before super.onCreate so the activity's views use it.
        setTheme((internalUi as SuperappInternalUiImpl).getThemeStyle(uiTheme))
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        super.onCreate(savedInstanceState)
        overridePendingTransition(NO_ANIMATION, NO_ANIMATION)
        CaptchaDialogFragment.captchaCode
        // A missing url extra throws NullPointerException here. Missing sizes default to -1, which
        // the sheet raises to its minimums.
        val url = intent.getStringExtra("url")!!
        val height = intent.getIntExtra("height", -1)
        val width = intent.getIntExtra("width", -1)
        val restored = supportFragmentManager.findFragmentByTag("SAK_CAPTCHA") as? CaptchaDialogFragment
        // After recreation the sheet has already been restored. Only the dismiss listener is
        // attached again, so dismissing still finishes this activity.
        if (restored != null) {
            restored.dismissListener = ModalDismissListener {
                finish()
            }
            return
        }
        CaptchaDialogFragment().apply {
            arguments = Bundle(3).apply {
                putString("url", url)
                putInt("height", height)
                putInt("width", width)
            }
            dismissListener = ModalDismissListener {
                finish()
            }
        }.show(supportFragmentManager, "SAK_CAPTCHA")
    }

    override fun finish() {
        super.finish()
        overridePendingTransition(NO_ANIMATION, NO_ANIMATION)
    }

    companion object {

        const val NO_ANIMATION = 0
    }
}
