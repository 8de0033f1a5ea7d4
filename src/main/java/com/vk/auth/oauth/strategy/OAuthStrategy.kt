package com.vk.auth.oauth.strategy

import android.content.Intent
import android.os.Bundle
import com.vk.auth.DefaultAuthActivity

/** Sign-in through an outside service: started from the auth host, answered in its activity result. */
interface OAuthStrategy {
    fun startAuth(activity: DefaultAuthActivity, data: Bundle?)

    /** Takes the service's answer; false when it was not this service's. */
    fun handleActivityResult(requestCode: Int, resultCode: Int, data: Intent?): Boolean

    /** The service gave an OAuth [code] (with its [uuid]). */
    fun onCodeReceived(code: String, uuid: String?)
}
