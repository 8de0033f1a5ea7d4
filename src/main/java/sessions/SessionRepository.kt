package sessions

import app.core.SuperappUtils
import com.vk.dto.common.id.UserId

/** The VK users signed in on this device, each with its token. */
interface SessionRepository {

    class Token(val value: String, val expiresInSec: Int, val createdMs: Long)

    class UserData(val id: UserId)

    class AuthorizedUser(val userData: UserData, val token: Token)

    fun getAuthorizedUsers(): List<AuthorizedUser>
}

/** The one VK session the SDK's auth bridge holds. */
object AuthBridgeSessionRepository : SessionRepository {
    override fun getAuthorizedUsers(): List<SessionRepository.AuthorizedUser> {
        val data = SuperappUtils.superappAuth.getAuthData()
        val token = data.accessToken ?: return emptyList()
        return listOf(
            SessionRepository.AuthorizedUser(SessionRepository.UserData(data.userId), SessionRepository.Token(token, data.expiresInSec, data.createdMs))
        )
    }
}
