package com.vk.auth.init.loginpass

import android.text.Editable
import android.text.TextWatcher
import com.vk.auth.ui.password.askpassword.AskPasswordView

/** The password typed changed: the ask-password view ([kind] 1) takes its error away. */
class PasswordInputListener(private val target: Any, private val kind: Int) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit

    override fun afterTextChanged(s: Editable?) = (target as AskPasswordView).showPasswordLoading()
}
