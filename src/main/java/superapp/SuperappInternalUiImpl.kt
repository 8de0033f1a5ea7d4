package superapp

import bridges.UiBridge
import games.my.cloud.R
import internalui.InternalUiBridge

/** The SDK's own screens: their theme over the host's UI. */
class SuperappInternalUiImpl : InternalUiBridge {
    /** The theme of the SDK's translucent hosts (captcha) for the host's [ui]. */
    fun getThemeStyle(ui: UiBridge): Int = R.style.VkSakTranslucentTheme
}
