/*
 * Adds a background drawn behind the content: a linear gradient at a fixed angle of 89 degrees,
 * centred on the box and spread along that direction out to its edges. parseHexColor turns a
 * colour string into a Compose Color through Android's own parser.
 */
package games.my.cloud.base.ui.theme

import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import kotlin.math.PI
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.hypot
import kotlin.math.sin

fun Modifier.angledGradientBackground(colors: List<Color>): Modifier {
    return this.then(
        Modifier.drawBehind {

        // With fewer than two colours nothing is drawn.
        if (colors.size > 1) {
            val x = size.width
            val y = size.height
            // The angle of the box's diagonal is used to pick which edge the gradient direction
            // runs into.
            val inverseTan = atan2(y = y.toDouble(), x = x.toDouble()).toFloat()
            // A zero height gives 0 and a zero width gives PI/2, so a flat or empty box draws
            // nothing.
            if (inverseTan != 0.0f && inverseTan != (Math.PI / 2f).toFloat()) {
                // Fixed angle of -271 degrees, wrapped into 0..360
                val wrappedAngle = -271.0f % 360.0f
                // -271 % 360 is -271, and adding 360 gives 89 degrees, which is about 1.553
                // radians.
                val angleRadians = ((if (wrappedAngle < 0.0f) wrappedAngle + 360.0f else wrappedAngle) * PI / 180).toFloat()
                val gradientWidth: Float
                // For a 100 by 100 box the diagonal is PI/4, about 0.785, and 1.553 lies between
                // 0.785 and PI minus 0.785, so the second branch gives a span of 100 / sin(89°),
                // about 100.02.
                if (0.0f <= angleRadians && angleRadians <= inverseTan || 2 * PI - inverseTan <= angleRadians && angleRadians <= 2 * PI) {
                    val lengthToXEdge = x / cos(angleRadians)
                    gradientWidth = lengthToXEdge
                } else if (inverseTan <= angleRadians && angleRadians <= (PI - inverseTan).toFloat()) {
                    val lengthToYEdge = y / sin(angleRadians)
                    gradientWidth = lengthToYEdge
                } else if (PI - inverseTan <= angleRadians && angleRadians <= PI + inverseTan) {
                    val lengthToNegXEdge = x / -cos(angleRadians)
                    gradientWidth = lengthToNegXEdge
                } else if (PI + inverseTan <= angleRadians && angleRadians <= 2 * PI - inverseTan) {
                    val lengthToNegYEdge = y / -sin(angleRadians)
                    gradientWidth = lengthToNegYEdge
                } else {
                    val lengthToCorner = hypot(x.toDouble(), y.toDouble()).toFloat()
                    gradientWidth = lengthToCorner
                }
                // The start and end points sit half the span either side of the centre. In the 100
                // by 100 case they are about (49.13, 0) and (50.87, 100), so the gradient runs
                // almost straight from top to bottom.
                val halfX = cos(angleRadians) * gradientWidth / 2.0f
                val halfY = sin(angleRadians) * gradientWidth / 2.0f
                val refX = center.x
                val refY = center.y
                val startX = refX - halfX
                val startY = refY - halfY
                val endX = refX + halfX
                val endY = refY + halfY

                drawRect(
                    brush = Brush.linearGradient(
                        colors = colors,
                        start = Offset(startX, startY),
                        end = Offset(endX, endY)
                    ),
                    topLeft = Offset.Zero,
                    size = size,
                )
            }
        }
    })
}

/**
 * parseColor accepts #RRGGBB, #AARRGGBB and some colour names, and throws IllegalArgumentException
 * for anything else.
 */
fun parseHexColor(colorHex: String): Color {
    return Color(android.graphics.Color.parseColor(colorHex))
}
