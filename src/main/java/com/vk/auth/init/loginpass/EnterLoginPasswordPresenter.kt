package com.vk.auth.init.loginpass

import com.vk.auth.api.models.AuthResult
import com.vk.auth.base.BaseAuthPresenter
import com.vk.auth.credentials.CredentialsProvider
import com.vk.auth.main.AuthStatSender
import com.vk.auth.main.SilentAuthSource
import com.vk.auth.main.VkAuthMetaInfo
import com.vk.superapp.api.exceptions.AuthException
import com.vk.superapp.api.states.VkAuthState

/**
 * Signs in with the login and the password typed on one screen. A wrong pair shows the
 * "incorrect login" view; a signed-in pair is offered to [signUpRouter] (the password manager).
 */
class EnterLoginPasswordPresenter(
    private val signUpRouter: CredentialsProvider.CredentialsPresenter?
) : BaseAuthPresenter<CopyrightItem>() {

    var login = ""
    var password = ""

    /** Tells the sign-in started here from the login screen. */
    val authMetaInfo = VkAuthMetaInfo(silentAuthSource = SilentAuthSource.BY_LOGIN)

    override val screen: AuthStatSender.Screen get() = AuthStatSender.Screen.LOGIN_PASSWORD

    override fun attachView(view: CopyrightItem) {
        super.attachView(view)
        updateValidity(forceShowErrors = false)
    }

    private val isValid get() = login.isNotBlank() && password.isNotEmpty()

    /** The continue button works once both fields are filled. */
    fun updateValidity(forceShowErrors: Boolean) {
        view?.setLoginButtonBlocked(!isValid)
    }

    fun onLoginClicked() {
        if (!isValid) return updateValidity(forceShowErrors = true)
        view?.setFormBlocked(true)
        authorize(VkAuthState.byLogin(login.trim(), password, null, false), authMetaInfo) { error ->
            view?.setFormBlocked(false)
            if (error is AuthException.IncorrectLoginDataException) {
                view?.showIncorrectLogin()
            } else {
                showError(error)
            }
        }
    }

    override fun onAuthDone(authResult: AuthResult) {
        signUpRouter?.saveCredentials(login, password)
    }

    /** Clears the form after a wrong pair. */
    fun onResetClicked() {
        login = ""
        password = ""
        view?.setCredentials("", null)
        view?.showKeyboard()
    }
}
