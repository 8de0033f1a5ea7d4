/*
 * Turns an authentication failure into a hint on the presenter's view when invoked.
 */
package com.vk.auth.ui.password.askpassword

import com.vk.api.external.exceptions.VKWebAuthException
import com.vk.superapp.api.exceptions.AuthException
import games.my.cloud.R
import kotlin.jvm.internal.Lambda

internal class AuthErrorMessageLambda(
    val error: Throwable,
    val presenter: VkAskPasswordPresenter,
) : Lambda<Unit>(0), Function0<Unit> {

    override fun invoke() {
        // Only rejected credentials, meaning an IncorrectLoginDataException or a web-auth error
        // reporting invalid credentials, get the wrong-password text; every other error falls back
        // to the network-error string.
        if (error is AuthException.IncorrectLoginDataException || (error is VKWebAuthException && error.isInvalidCredentials())) {
            presenter.view.showHint(presenter.appContext.getString(R.string.vk_connect_ask_password_wrong_pass))
        } else {
            presenter.view.showHint(presenter.appContext.getString(R.string.vk_auth_load_network_error))
        }
    }
}
