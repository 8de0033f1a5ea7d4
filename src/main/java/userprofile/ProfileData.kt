package userprofile

/** The account the passport card shows: its name, photo and masked contacts. */
data class ProfileData(
    val fullName: String?,
    val avatarUrl: String?,
    val phone: String?,
    val email: String?,
)
