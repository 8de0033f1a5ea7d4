/*
 * Shows an error on the presenter's view after a failed password check. A VKApiExecutionException
 * with code 15 gets the wrong-password string, and every other throwable, other API codes
 * included, gets the network-error string.
 */
package com.vk.auth.ui.checkaccess

import com.vk.api.sdk.exceptions.VKApiExecutionException
import games.my.cloud.R

internal class PasswordCheckErrorLambda constructor(
    @JvmField
    val error: Throwable,
    @JvmField
    val presenter: PasswordCheckPresenter,
) : Function0<Unit> {

    override fun invoke() {
        presenter.apply {
            if (error is VKApiExecutionException && error.code == 15) {
                view.showError(context.getString(R.string.vk_connect_ask_password_wrong_pass))
            } else {
                view.showError(context.getString(R.string.vk_auth_load_network_error))
            }
        }
    }
}
