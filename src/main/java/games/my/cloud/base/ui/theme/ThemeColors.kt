package games.my.cloud.base.ui.theme

import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.TileMode

object ThemeColors {

    val white = Color(0xFFFFFFFF)
    /**
     * Alpha 0x26 is about 15 percent opacity.
     */
    val whiteTranslucent = Color(0x26FFFFFF)
    val lightGray = Color(0xFFE8E8E8)
    val silver = Color(0xFFC4C5C6)
    val gray = Color(0xFF959699)
    val darkGray = Color(0xFF4F5055)
    val graphite = Color(0xFF37383E)
    /**
     * Alpha 0x8C is about 55 percent opacity.
     */
    val graphiteTranslucent = Color(0x8C37383E)
    val charcoal = Color(0xFF2B2C33)
    val backgroundLight = Color(0xFF202127)
    val surfaceDark = Color(0xFF14151C)
    val primaryDark = Color(0xFF0C0F12)
    val brandPrimary = Color(0xFF5E6BF7)
    val success = Color(0xFF3BB54A)
    val orange = Color(0xFFFDB93E)
    val warning = Color(0xFFEF3D52)
    val info = Color(0xFF16A7FF)
    val brandLight = Color(0xFF7678FE)
    val brandDark = Color(0xFF2F3788)
    val gold = Color(0xFFB5861A)
    val surface = Color(0xFF262C46)
    val textSecondary = Color(0xFF5F6378)

    val primaryGradient = LinearGradientBrush(
        colors = listOf(Color(0xFFFFCF1B), Color(0xFFFF881B)),
        angle = -52.56f,
        tileMode = TileMode.Clamp
    )
    /**
     * With angle -90 this runs from the top edge to the bottom edge.
     */
    val gradient2 = LinearGradientBrush(
        colors = listOf(Color(0xFF6EACF5), Color(0xFF6454F0)),
        angle = -90f,
        tileMode = TileMode.Clamp
    )

    val paleGray = Color(0xFFC4C4C4)
    /**
     * Same colour as background and primaryDark at about 90 percent opacity.
     */
    val overlay = Color(0xE60C0F12)
    val background = Color(0xFF0C0F12)
    val border = backgroundLight
    /**
     * Both border and textPrimary resolve to backgroundLight, so changing that colour changes
     * both.
     */
    val textPrimary = border
    val accent = orange
    val divider = graphite
    val gradientColors = listOf(Color(0xFFAF49FF), Color(0xFF493AF4))
    val focusRing = white
    /**
     * Differs from warning, which is the colour cloudColors uses for its error slot.
     */
    val error = Color(0xFFDC0050)

    /**
     * Card backgrounds and loading spinners: brandPrimary keeps white titles and the spinner
     * visible on the dark screen and its overlay.
     */
    val primary = brandPrimary
    /**
     * Thin separators and the caption between them on TV screens.
     */
    val shadow = gray
    val DIVIDER = divider
    /**
     * Whole-screen background of the compose fragments and dialogs.
     */
    val focus = background
    val screenBackground = background
    /**
     * Full-screen loading cover: the dark end of backgroundGradient.
     */
    val gradientEnd = primaryDark
    /**
     * Top to bottom, from surface down to primaryDark.
     */
    val backgroundGradient = Brush.verticalGradient(listOf(surface, gradientEnd))
    val bannerGradient = gradientColors
    val defaultGradient = gradientColors
    val gradientCard = gradient2
    val offerwallBannerBackground = primary
    val textColor = white
    val helperButtonText = silver
    /**
     * Text typed into and hinted in the TV text field, whose background is disabled.
     */
    val textVariant = lightGray
    val disabled = charcoal
    val highlight = accent
    val muted = darkGray
    val positive = success
    /**
     * Button colours: labels on accent and onboardingButton are backgroundLight, so those stay
     * light enough for the dark label; disabled labels stay readable on disabledBackground.
     */
    val onboardingButton = accent
    val disabledBackground = graphite
    val disabledContent = gray
    val iconDisabled = gray
    val secondaryContent = white
    val transparentContent = accent

}
