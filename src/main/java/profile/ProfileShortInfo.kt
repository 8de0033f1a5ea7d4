package profile

/** The signed-in VK user as account.getProfileShortInfo tells it. */
data class ProfileShortInfo(
    val firstName: String,
    val lastName: String,
    val photo: String?,
    val phone: String?,
    val email: String?,
)
