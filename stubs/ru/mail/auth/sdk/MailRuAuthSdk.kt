// Stand-in for the Mail.ru auth SDK (a closed sign-in service), not rebuilt here. It asks for the
// Mail.ru sign-in activity and reads its answer: the OAuth code, or a failure.
package ru.mail.auth.sdk

import android.app.Activity
import android.content.Intent

class MailRuAuthSdk private constructor() {

    /** Opens the Mail.ru sign-in; it answers [activity] with [REQUEST_CODE]. */
    fun startLogin(activity: Activity) = activity.startActivityForResult(Intent(ACTION_LOGIN), REQUEST_CODE)

    /** False when the answer is not the sign-in's; else the code or the failure goes to [callback]. */
    fun handleActivityResult(requestCode: Int, resultCode: Int, data: Intent?, callback: MailRuCallback): Boolean {
        if (requestCode != REQUEST_CODE) return false
        val code = data?.getStringExtra("code")
        if (resultCode == Activity.RESULT_OK && code != null) callback.onResult(code) else callback.onError(resultCode)
        return true
    }

    companion object {
        const val REQUEST_CODE = 0x4D52
        const val ACTION_LOGIN = "ru.mail.auth.sdk.LOGIN"
        private val instance = MailRuAuthSdk()

        @JvmStatic
        fun getInstance() = instance
    }
}

/** The sign-in's answer. */
interface MailRuCallback {
    fun onResult(authCode: String)
    fun onError(error: Int)
}
