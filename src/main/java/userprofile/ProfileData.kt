package userprofile

/** The account the passport card shows: its name, photo and masked contacts. */
data class ProfileData @JvmOverloads constructor(
    val fullName: String?,
    val avatarUrl: String?,
    val phone: String?,
    val email: String?,
    val user: User? = null,
    /** Tells the account among the silent-auth ones ([com.vk.silentauth.SilentAuthInfo.hash]). */
    val userHash: String? = null,
) {
    data class User(val id: com.vk.dto.common.id.UserId)
}
