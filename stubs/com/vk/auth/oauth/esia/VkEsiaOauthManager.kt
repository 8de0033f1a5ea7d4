// Stand-in for the ESIA (Gosuslugi) sign-in (a closed sign-in service), not rebuilt here. It asks
// for the Gosuslugi sign-in activity and reads its answer: the auth code, or a failure.
package com.vk.auth.oauth.esia

import android.app.Activity
import android.content.Intent
import androidx.fragment.app.Fragment

object VkEsiaOauthManager {
    const val REQUEST_CODE = 0x4553
    const val ACTION_AUTH = "ru.gosuslugi.action.OAUTH"

    fun startAuth(activity: Activity) = activity.startActivityForResult(Intent(ACTION_AUTH), REQUEST_CODE)

    @Suppress("deprecation")
    fun startAuth(fragment: Fragment) = fragment.startActivityForResult(Intent(ACTION_AUTH), REQUEST_CODE)

    /** Ends a flow started from [fragment]: its screen goes. */
    fun forceOauthClosure(fragment: Fragment) {
        fragment.parentFragmentManager.beginTransaction().remove(fragment).commitAllowingStateLoss()
    }

    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?): VkEsiaAuthResult = when {
        requestCode != REQUEST_CODE -> VkEsiaAuthResult.Invalid
        resultCode != Activity.RESULT_OK || data?.getStringExtra("code") == null -> VkEsiaAuthResult.Fail
        else -> VkEsiaAuthResult.Success(data.getStringExtra("code")!!)
    }
}

abstract class VkEsiaAuthResult {
    class Success(val authCode: String) : VkEsiaAuthResult()
    object Fail : VkEsiaAuthResult()
    object Invalid : VkEsiaAuthResult()
}
