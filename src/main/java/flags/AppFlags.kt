package flags

/**
 * Switches of this build of the app.
 */
object AppFlags {
    /** True where the user cannot log out from the settings menu. */
    const val isLogoutHidden: Boolean = false
}
