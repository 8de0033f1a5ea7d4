/*
 * A ShaderBrush that turns an angle in degrees into the start and end points of a linear gradient
 * for whatever size it is drawn at. The end point is found by stepping half the diagonal from the
 * centre in the angle's direction, clamping the result into the box and measuring y from the
 * bottom. The start point is the mirror of the end through the centre. equals and hashCode compare
 * the colours, angle and tile mode, so brushes built separately with the same values count as
 * equal.
 */
package games.my.cloud.base.ui.theme

import android.graphics.Shader
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.geometry.center
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.LinearGradientShader
import androidx.compose.ui.graphics.ShaderBrush
import androidx.compose.ui.graphics.TileMode
import kotlin.math.PI
import kotlin.math.cos
import kotlin.math.min
import kotlin.math.pow
import kotlin.math.sin
import kotlin.math.sqrt

class LinearGradientBrush(val colors: List<Color>, val angle: Float, val tileMode: TileMode) :
    ShaderBrush() {
    override fun createShader(size: Size): Shader {
        val radians = angle / 180.0f * PI
        val angleX = cos(radians).toFloat()
        val angleY = sin(radians).toFloat()
        var radius = sqrt(
            size.width.toDouble().pow(2.0).toFloat() +
                    size.height.toDouble().pow(2.0).toFloat()
        ) / 2.0f
        // For angle -90 on a 100 by 200 box, the radius is about 111.8 and the centre is (50,
        // 100), so the offset is (50, -11.8).
        val offset = size.center + (Offset(x = angleX * radius, y = angleY * radius))
        // Clamp the point into the bounds, with y measured from the bottom edge
        val cx = if (offset.x < 0.0f) 0.0f else offset.x
        val cy = if (offset.y < 0.0f) 0.0f else offset.y
        // In that case cy is clamped to 0, so the end is (50, 200 - 0) = (50, 200).
        val end = Offset(x = min(cx, size.width), y = size.height - min(cy, size.height))

        // Mirror of the end point through the center
        val start = Offset(size.width, size.height) - end
        return LinearGradientShader(
            from = start,
            to = end,
            colors = colors,
            tileMode = tileMode
        )
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LinearGradientBrush) return false

        if (colors != other.colors) return false
        if (angle != other.angle) return false
        if (tileMode != other.tileMode) return false

        return true
    }

    /**
     * The hash is built from the same three fields that equals compares.
     */
    override fun hashCode(): Int {
        var result = colors.hashCode()
        result = 31 * result + angle.hashCode()
        result = 31 * result + tileMode.hashCode()
        return result
    }

    override fun toString(): String {
        // Tile modes other than these four print as an empty string.
        val tileModeString = when (tileMode) {
            TileMode.Clamp -> "Clamp"
            TileMode.Repeated -> "Repeated"
            TileMode.Mirror -> "Mirror"
            TileMode.Decal -> "Decal"
            else -> ""
        }

        return "LinearGradient(colors=$colors, angle=$angle, tileMode=$tileModeString)"
    }

}
