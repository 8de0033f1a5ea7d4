package com.vk.auth.credentials

import android.content.Intent

/** The device's saved logins, asked for by the login screens. */
interface CredentialsManager {

    /** A login and its password the user picked. */
    class Credentials(val login: String, val password: String?)

    /** The phone numbers the device offers as a login (a picker answering with [getCredentials]). */
    interface PhoneHints {
        fun requestCredentials(requestCode: Int, onSuccess: (Credentials) -> Unit, onError: (Throwable) -> Unit)

        fun getCredentials(data: Intent): Credentials?
    }
}
