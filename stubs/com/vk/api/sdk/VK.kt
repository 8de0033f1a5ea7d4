// Stand-in for the public VK account SDK (com.vk.api.sdk), which no registry here serves: a
// sign-in service is not rebuilt. Signing in with VK is never possible here, so a log-in request
// ends at once without an account.
package com.vk.api.sdk

import android.app.Activity

object VK {

    /** Asks to sign in with VK from [activity]; [onResult] gets whether an account signed in. */
    @JvmStatic
    fun login(activity: Activity, onResult: (Boolean) -> Unit) {
        onResult(false)
    }
}
