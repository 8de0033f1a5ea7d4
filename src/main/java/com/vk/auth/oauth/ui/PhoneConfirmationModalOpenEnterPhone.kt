/*
 * An action that routes to phone entry, passing the presenter's sid along.
 */
package com.vk.auth.oauth.ui

class PhoneConfirmationModalOpenEnterPhone(
    private val presenter: PhoneConfirmationPresenter
) : () -> Unit {

    override fun invoke() {
        presenter.signUpRouter().openEnterPhone(presenter.sid)
    }
}
