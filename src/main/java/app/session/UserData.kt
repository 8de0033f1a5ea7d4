/*
 * Describes a user profile in which only userId is required; contact fields default to null, the
 * profile type to NORMAL, and EMPTY uses UserId.DEFAULT.
 */
package app.session

import com.vk.api.sdk.auth.AccountProfileType
import com.vk.dto.common.id.UserId

data class UserData(
    val userId: UserId,
    val firstName: String? = null,
    val lastName: String? = null,
    val email: String? = null,
    val phone: String? = null,
    val avatar: String? = null,
    val profileType: AccountProfileType = AccountProfileType.NORMAL,
) {
    companion object {
        val EMPTY = UserData(
            userId = UserId.DEFAULT,
        )
    }
}
