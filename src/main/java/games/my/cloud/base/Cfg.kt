package games.my.cloud.base

/**
 * What the app learned about where it runs: [isRestrictedRegion] is true where the app store
 * takes no payments, so tariffs are bought on the website only. The splash sets it from the
 * region check.
 */
object Cfg {
    @JvmStatic
    var isRestrictedRegion: Boolean = false
}
