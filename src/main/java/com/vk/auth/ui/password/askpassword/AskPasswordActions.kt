package com.vk.auth.ui.password.askpassword

import errorview.ErrorContext
import io.reactivex.rxjava3.functions.Action
import java.io.IOException

/** The partial token's request ended: the button stops loading. */
internal class PartialTokenFinallyAction(private val presenter: VkAskPasswordPresenter, private val kind: Int) : Action {
    override fun run() = presenter.view.showPasswordError()
}

/** The silent token's request ended: the button stops loading. */
internal class SilentTokenFinallyAction(private val presenter: VkAskPasswordPresenter) : Action {
    override fun run() = presenter.view.showPasswordError()
}

/** The sign-in ended: the button stops loading. */
internal class LoginFinallyAction(private val presenter: VkAskPasswordPresenter, private val kind: Int) : Action {
    override fun run() = presenter.view.showPasswordError()
}

/** A token request failed for want of a network: the hint says so. */
internal class AskPasswordErrorCallback(private val presenter: VkAskPasswordPresenter) : ErrorContext {
    override fun handle(error: Throwable): Boolean {
        if (error !is IOException) return false
        AuthErrorMessageLambda(error, presenter).invoke()
        return true
    }
}
