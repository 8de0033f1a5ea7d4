package bridge

import bridges.UiBridge
import games.my.cloud.R
import internalui.InternalUiBridge

/** The SDK's own screens: their theme over the host's UI. */
open class DefaultSuperappInternalUi : InternalUiBridge {
    /** The theme of the SDK's hosts (captcha, identity cards) for the host's [ui]. */
    fun getThemeStyle(ui: UiBridge): Int = R.style.VkSakTranslucentTheme
}
