/*
 * Passes the text of a login message event to the presenter's view through showLoginMessage.
 */
package com.vk.auth.ui.password.askpassword

import authkit.LoginEvent
import kotlin.jvm.internal.Lambda

internal class LoginMessageLambda(
    val presenter: VkAskPasswordPresenter,
) : Lambda<Unit>(1), Function1<LoginEvent.Message, Unit> {

    override fun invoke(message: LoginEvent.Message) {
        presenter.view.showLoginMessage(message.text)
    }
}
