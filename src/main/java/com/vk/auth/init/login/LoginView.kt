package com.vk.auth.init.login

import com.vk.auth.base.AuthView
import com.vk.dto.common.id.UserId

/** The login screen as its presenter drives it. */
interface LoginView : AuthView {
    /** The accounts signed in on this device before (back to their choice). */
    fun showAccounts(accounts: List<UserId>)

    fun updateNextButton()

    fun setLogin(login: String)

    fun showPhoneInput()

    fun showEmptyPhoneError()

    fun showInvalidLoginError()

    /** The server asks for the login again (the session it had ended). */
    fun showLoginRequired()
}
