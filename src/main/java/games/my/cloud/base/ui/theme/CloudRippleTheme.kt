/*
 * Holds a ripple colour and alpha, and turns them into a RippleConfiguration that can be provided
 * through LocalRippleConfiguration.
 */
package games.my.cloud.base.ui.theme

import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.RippleConfiguration
import androidx.compose.material.ripple.RippleAlpha
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

class CloudRippleTheme(val alpha: Float, val color: Color) {

    @Composable
    fun defaultColor() = color

    @Composable
    fun rippleAlpha(): RippleAlpha =
        RippleAlpha(minOf(0.5f, alpha), minOf(0.5f, alpha), minOf(0.5f, alpha), minOf(0.5f, alpha))

    /**
     * The colour and alpha above in the form LocalRippleConfiguration takes.
     */
    @OptIn(ExperimentalMaterialApi::class)
    @Composable
    fun configuration() = RippleConfiguration(defaultColor(), rippleAlpha())
}
