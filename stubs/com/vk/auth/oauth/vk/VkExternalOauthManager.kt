// Stand-in for the VK app's external sign-in (a closed sign-in service: the installed VK app
// answers an app's OAuth request), not rebuilt here. It asks for the VK app's auth activity with
// the caller's arguments and reads the app's answer: the OAuth code, or a silent token with the
// user it stands for.
package com.vk.auth.oauth.vk

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.vk.dto.common.id.UserId

object VkExternalOauthManager {
    const val REQUEST_CODE = 0x5641
    const val ACTION_AUTH = "com.vkontakte.android.action.SDK_AUTH"

    /** Opens the VK app's sign-in; it answers [activity] with [REQUEST_CODE]. */
    fun startAuth(activity: Activity, data: Bundle?) =
        activity.startActivityForResult(Intent(ACTION_AUTH).putExtras(data ?: Bundle()), REQUEST_CODE)

    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?): VkExternalOauthResult = when {
        requestCode != REQUEST_CODE -> VkExternalOauthResult.Invalid
        resultCode != Activity.RESULT_OK || data == null -> VkExternalOauthResult.Fail
        else -> VkExternalOauthResult.Success(
            data.getStringExtra("code"),
            UserId(data.getLongExtra("user_id", 0)),
            data.getStringExtra("uuid").orEmpty(),
            data.getStringExtra("token").orEmpty(),
            data.getLongExtra("expire_time", 0),
            data.getStringExtra("first_name").orEmpty(),
            data.getStringExtra("avatar"),
            data.getStringExtra("last_name").orEmpty(),
            data.getStringExtra("phone"),
        )
    }
}

abstract class VkExternalOauthResult {
    /** An OAuth [oauth] code, or without one a silent [token] of [userId]. */
    class Success(
        val oauth: String?,
        val userId: UserId,
        val uuid: String,
        val token: String,
        val expireTime: Long,
        val firstName: String,
        val avatar: String?,
        val lastName: String,
        val phone: String?,
    ) : VkExternalOauthResult()

    object Fail : VkExternalOauthResult()

    object Invalid : VkExternalOauthResult()
}
