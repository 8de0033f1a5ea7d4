package authdata

import com.vk.dto.common.id.UserId

/** The signed-in VK session: no [accessToken] when nobody is signed in. */
data class AuthData(
    val accessToken: String?,
    val secret: String?,
    val userId: UserId,
    val expiresInSec: Int,
    val createdMs: Long,
)
