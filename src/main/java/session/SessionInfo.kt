package session

import bridges.AuthBridge
import com.vk.superapp.api.dto.auth.VkAuthCredentials

/** The host's VK session at one moment: its [credentials], null when nobody is signed in. */
class SessionInfo(val credentials: VkAuthCredentials?) {

    object Factory {
        @JvmStatic
        fun create(auth: AuthBridge): SessionInfo =
            SessionInfo(auth.getAuthData().takeIf { it.accessToken != null }?.let(::VkAuthCredentials))
    }
}
