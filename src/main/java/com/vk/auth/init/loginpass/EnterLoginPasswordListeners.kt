package com.vk.auth.init.loginpass

import android.content.DialogInterface
import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import com.vk.auth.ui.VkAuthPasswordView

/** The keyboard's "done" on the password signs in. */
class PasswordEditorActionListener(private val fragment: EnterLoginPasswordFragment) : TextView.OnEditorActionListener {
    override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        if (actionId != EditorInfo.IME_ACTION_DONE) return false
        fragment.presenter.onLoginClicked()
        return true
    }
}

/** Kind 0: a shown or hidden password keeps the cursor at its end. */
class PasswordContainerListener(private val fragment: EnterLoginPasswordFragment, private val kind: Int) :
    VkAuthPasswordView.Listener {
    override fun onPasswordVisibilityChanged(visible: Boolean) {
        fragment.view?.findViewById<android.widget.EditText>(games.my.cloud.R.id.vk_password)?.let { it.setSelection(it.length()) }
    }
}

/** The password manager's offer taken. */
class SmartLockPositiveListener(private val listener: () -> Unit) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) = listener()
}

/** The password manager's offer declined. */
class SmartLockNegativeListener(private val listener: () -> Unit) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) = listener()
}

/** The password manager's offer closed, which declines it. */
class SmartLockCancelListener(private val listener: () -> Unit) : DialogInterface.OnCancelListener {
    override fun onCancel(dialog: DialogInterface?) = listener()
}
