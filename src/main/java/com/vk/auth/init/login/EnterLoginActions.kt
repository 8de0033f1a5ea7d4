package com.vk.auth.init.login

import com.vk.api.sdk.exceptions.VKApiExecutionException

/** The login screen's answer to a VK error of the login check (kind 0): the login is not one VK takes. */
internal class EnterLoginActions(private val presenter: EnterLoginPresenter, private val kind: Int) : (VKApiExecutionException) -> Boolean {
    override fun invoke(error: VKApiExecutionException): Boolean {
        presenter.view?.showInvalidLoginError()
        return true
    }
}
