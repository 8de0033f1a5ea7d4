package games.my.cloud.featureroot

import games.my.cloud.base.BuildConfig

/**
 * Switches of the shell: whether the app runs embedded in a host app (SDK mode), and whether the
 * forced density scaling of large landscape screens is off.
 */
object FeatureFlags {
    val IS_SDK = BuildConfig.IS_SDK
    val scalingDisabled = false
}
