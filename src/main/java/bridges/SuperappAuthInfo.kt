package bridges

import com.vk.dto.common.id.UserId

/** Who is signed in to the host's VK session. */
class SuperappAuthInfo(val userId: UserId?) {
    companion object {
        /** Nobody (a null [userId]) when the session has no token. */
        fun fromAuth(auth: AuthBridge): SuperappAuthInfo =
            auth.getAuthData().let { SuperappAuthInfo(if (it.accessToken.isNullOrEmpty()) null else it.userId) }
    }
}
