package com.vk.auth.ui.password.askpassword

/** Where the ask-password screen goes: its host activity. */
interface AskPasswordRouter {
    fun finish()

    fun openRestorePassword()

    fun openAnotherAccount()
}
