/*
 * Builds an outline whose only curved corner is the top-right one; the other three corners are
 * square. For a 100 by 50 size the path runs (0,0) to (0,50) to (100,50) to (100,24), then
 * straight to (100,12), then arcs to (88,0) and closes back to (0,0).
 */
package games.my.cloud.base.ui.theme

import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Outline
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.LayoutDirection

class TopRoundedShape(
) : Shape {

    override fun createOutline(
        size: Size,
        layoutDirection: LayoutDirection,
        density: Density
    ): Outline {
        val path  = Path()
        path.reset()
        // The 24 here is the side of the arc's bounding square, so the curve itself has a radius
        // of 12, in the same pixel units as size.
        val radius: Float = 24f
        path.run {
            lineTo(0f, size.height)
            lineTo(size.width, size.height)
            lineTo(size.width, radius)
            // Because forceMoveTo is false, the path draws a straight line to the arc's start at
            // (width, 12) and then sweeps counter-clockwise 90 degrees to the arc's top point.
            arcTo(
                rect = Rect(
                    left = size.width - radius,
                    top = 0f,
                    right = size.width,
                    bottom = radius
                ),
                startAngleDegrees = 0f,
                sweepAngleDegrees = -90f,
                forceMoveTo = false
            )
            lineTo(0f, 0f)
            close()
        }
        return Outline.Generic(path = path)
    }

}
