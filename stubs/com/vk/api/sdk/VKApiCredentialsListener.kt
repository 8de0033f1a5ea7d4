// Stand-in for the public VK SDK's listener of refused credentials (com.vk.api.sdk, not served
// here): the API manager tells it when a call's token is refused.
package com.vk.api.sdk

import com.vk.dto.common.id.UserId
import org.json.JSONObject

interface VKApiCredentialsListener {
    /** The token of [userId] was refused by [method]: expired (no [banError]) or the user is banned. */
    fun onIllegalCredentials(method: String?, banError: JSONObject?, userId: UserId)

    /** The user of the token was deactivated. */
    fun onUserDeactivated(userId: UserId?, method: String?)
}
