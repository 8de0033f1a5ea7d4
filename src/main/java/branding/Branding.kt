package branding

/**
 * The brand the app is built for.
 */
object Branding {
    /** True in a build under a partner's brand: it shows neither the user's name nor the copyright. */
    const val isWhiteLabel: Boolean = false
}
