// Stand-in for the OK (Odnoklassniki) sign-in SDK (a closed sign-in service), not rebuilt here. It
// asks for the OK app's code-flow activity and reads its answer: the OAuth code, or a failure.
package com.vk.oauth.ok

import android.app.Activity
import android.content.Intent

object VkOkOauthManager {
    const val REQUEST_CODE = 0x4F4B
    const val ACTION_AUTH = "ru.ok.android.action.OAUTH"

    /** Opens OK's code flow; it answers [activity] with [REQUEST_CODE]. */
    fun startOAuthCodeFlow(activity: Activity) = activity.startActivityForResult(Intent(ACTION_AUTH), REQUEST_CODE)

    /** False when the answer is not OK's; else the code or the failure goes to [callback]. */
    fun onOAuthCodeFlowResult(requestCode: Int, resultCode: Int, data: Intent?, callback: Callback): Boolean {
        if (requestCode != REQUEST_CODE) return false
        val code = data?.getStringExtra("code")
        if (resultCode == Activity.RESULT_OK && code != null) callback.onSuccess(code) else callback.onError(data?.getStringExtra("error"))
        return true
    }

    /** OK's answer. */
    interface Callback {
        fun onSuccess(code: String)
        fun onError(error: String?)
    }
}
