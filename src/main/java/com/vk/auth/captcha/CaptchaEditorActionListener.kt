/*
 * Lets the keyboard's send action submit the captcha the same way as the submit button: store the
 * code, mark it submitted, signal ValidationLocker and cancel the dialog.
 */
package com.vk.auth.captcha

import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import com.vk.api.sdk.utils.ValidationLocker

class CaptchaEditorActionListener(
    val captchaFragment: CaptchaDialogFragment
) : TextView.OnEditorActionListener {

    override fun onEditorAction(view: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        CaptchaDialogFragment.captchaCode
        if (actionId == EditorInfo.IME_ACTION_SEND) {
            CaptchaDialogFragment.captchaCode = captchaFragment.captchaInput?.text.toString()
            captchaFragment.codeSubmitted = true
            ValidationLocker.signal()
            captchaFragment.dialog?.cancel()
        } else {
            // Other editor actions are not consumed, so their default handling runs.
            return false
        }
        return true
    }
}
