/*
 * Draws progress as an arc on a square canvas of the given diameter, starting at the top and
 * running clockwise, using a round-capped stroke whose pixel width comes from the current screen
 * density.
 */
package games.my.cloud.feature_offerwall.ui

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import games.my.cloud.base.ui.theme.ThemeColors

@Composable
fun RoundedCircularProgressIndicator(
    progress: Float,
    modifier: Modifier = Modifier,
    color: Color = ThemeColors.accent,
    strokeWidth: Dp = 1.dp,
    diameter: Dp = 40.dp
) {
    // Stroke takes pixels, so the Dp width is converted with the current density before the stroke
    // is built.
    val stroke = with(LocalDensity.current) {
        Stroke(
            width = strokeWidth.toPx(),
            cap = StrokeCap.Round
        )
    }

    Canvas(
        modifier = modifier
            .size(diameter)
    ) {
        // A progress of 0.25 gives 90 degrees, a quarter circle, and 1 gives a full ring; the
        // value is used as passed, without clamping.
        val sweepAngle = 360 * progress
        val halfStroke = stroke.width / 2
        // A stroke is centred on its path, so the arc is inset by half the stroke width on every
        // side. For example, a 40 px canvas with a 4 px stroke puts the arc box at (2, 2) with
        // size 36, and the outer edge of the stroke then meets the canvas edge.
        val arcDiameter = size.width - 2 * halfStroke

        // Starts at the top and runs clockwise
        drawArc(
            color = color,
            startAngle = 270f,
            sweepAngle = sweepAngle,
            useCenter = false,
            topLeft = Offset(halfStroke, halfStroke),
            size = Size(arcDiameter, arcDiameter),
            style = stroke
        )
    }
}
