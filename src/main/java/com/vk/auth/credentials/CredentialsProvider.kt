package com.vk.auth.credentials

import androidx.fragment.app.Fragment

/** The device's saved logins (a password manager), offered on the login screens. */
interface CredentialsProvider {
    fun createPresenter(fragment: Fragment): CredentialsPresenter

    interface CredentialsPresenter {
        /** Keeps the [login] and [password] that just signed in. */
        fun saveCredentials(login: String, password: String)
    }
}
