package profile

/** The user's full profile, which a provider pairs with the short one; nothing reads its fields here. */
class ProfileInfo
