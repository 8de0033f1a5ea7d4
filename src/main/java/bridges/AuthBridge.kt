package bridges

import authdata.AuthData
import com.vk.superapp.bridges.LogoutReason

/** The host's VK session as the SDK reads and ends it. */
interface AuthBridge {
    fun getAuthData(): AuthData

    fun logout(reason: LogoutReason)
}
