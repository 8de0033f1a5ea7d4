package com.vk.auth.init.login

import android.content.Intent
import com.vk.auth.oauth.VkOAuthService

/** What the login screen asks of its presenter. */
interface LoginPresenterContract {
    fun isAnonymousToggleEnabled(): Boolean

    fun onSignUpWithoutPassword()

    /** Checks the login typed and goes on with the flow the server picks. */
    fun checkPhone()

    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?): Boolean

    fun setLogin(value: String)

    fun authWithService(service: VkOAuthService)

    fun checkConfig()
}
