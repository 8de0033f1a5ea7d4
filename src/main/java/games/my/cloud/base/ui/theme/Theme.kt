/*
 * Defines the app's Material dark colour set, and CloudTheme, which passes that set and a
 * typography on the default font family to MaterialTheme around the given content.
 */
package games.my.cloud.base.ui.theme

import androidx.compose.material.MaterialTheme
import androidx.compose.material.Typography
import androidx.compose.material.darkColors
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontFamily

/**
 * Primary, secondary and both their variants are all ThemeColors.primaryDark, and error is
 * ThemeColors.warning. Text drawn on primary and on secondary uses ThemeColors.white.
 */
val cloudColors = darkColors(
    primary = ThemeColors.primaryDark,
    primaryVariant = ThemeColors.primaryDark,
    secondary = ThemeColors.primaryDark,
    secondaryVariant = ThemeColors.primaryDark,
    background = Color(0xFF121212),
    surface = Color(0xFF121212),
    error = ThemeColors.warning,
    onPrimary = ThemeColors.white,
    onSecondary = ThemeColors.white,
    onBackground = Color.White,
    onSurface = Color.White,
    onError = Color.Black
)

@Composable
fun CloudTheme(
    content: @Composable() () -> Unit
) {
    // A new Typography is built each time CloudTheme runs; only its default font family is set.
    MaterialTheme(
        colors = cloudColors,
        typography = Typography(
            defaultFontFamily = FontFamily.Default
        ),
        content = content
    )
}
