package com.vk.auth.ui.password.askpassword

import com.vk.auth.ui.VkAuthPasswordView

/** A view of the ask-password presenter: the presenter it drives and the password field its submit reads. */
interface VkAskPasswordView : AskPasswordView {
    val presenter: VkAskPasswordPresenter
    val passwordView: VkAuthPasswordView
}
