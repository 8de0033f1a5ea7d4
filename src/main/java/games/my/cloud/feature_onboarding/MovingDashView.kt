/*
 * Draws a yellow dashed outline of a rounded rectangle whose dashes keep crawling along the
 * border. onSizeChanged builds the outline path from four corner rectangles each time the size
 * changes, and onDraw strokes that path with a fresh dash phase and then invalidates, so the view
 * redraws on every frame while it is shown. Until a size change has run the path is empty and
 * nothing visible is drawn.
 */
package games.my.cloud.feature_onboarding

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Resources
import android.graphics.Canvas
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import games.my.cloud.R
import games.my.cloud.base.extentions.dp

class MovingDashView @JvmOverloads constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int = 0) :
    View(context, attrs, defStyleAttr) {

    private var width: Float = 0f
    private var height: Float = 0f
    private var dashPhase = 0f
    /**
     * Half the stroke width, 1.5 dp from the system density; every edge of the path is pulled in
     * by this amount so the 3 dp stroke is not cut off at the view bounds.
     */
    private val strokeInset = 1.5f * Resources.getSystem().displayMetrics.density
    private val paint = Paint().apply {
        color = ContextCompat.getColor(context, R.color.yellow)
        strokeWidth = strokeInset * 2
        style = Paint.Style.STROKE
        // Initial dash pattern, 3 dp on and 6 dp off; onDraw replaces this effect with one that
        // carries the current phase.
        pathEffect = DashPathEffect(floatArrayOf(dp(3).toFloat(), dp(6).toFloat()), 0f)
        isAntiAlias = true
    }

    private val cornerRadius = dp(4)
    /**
     * Bounds of the four corner arcs, each a square of twice the corner radius set into its
     * corner; all are filled in onSizeChanged.
     */
    private val topRightRect = RectF(0f, 0f, 0f, 0f)
    private val topLeftRect = RectF(0f, 0f, 0f, 0f)
    private val bottomRightRect = RectF(0f, 0f, 0f, 0f)
    private val bottomLeftRect = RectF(0f, 0f, 0f, 0f)
    private val path = Path()
    private val dashOn = dp(3).toFloat()
    private val dashOff = dp(6).toFloat()
    /**
     * Shared by every DashPathEffect created in onDraw.
     */
    private val dashIntervals = floatArrayOf(dashOn, dashOff)

    @SuppressLint("DrawAllocation")
    override fun onDraw(canvas: Canvas?) {
        // Shift the dash phase every frame so the dashes appear to move along the outline
        paint.pathEffect = DashPathEffect(dashIntervals, dashPhase++)
        // The phase wraps after one full pattern length so it stays bounded; where dp(3) is 3 and
        // dp(6) is 6, it counts 0 to 8 and resets when it reaches 9.
        if (dashPhase == dashOff + dashOn) {
            dashPhase = 0f
        }
        canvas?.drawPath(path, paint)
        // Asks for the next frame at once, which is what keeps the dashes moving.
        invalidate()
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        width = measuredWidth.toFloat()
        height = measuredHeight.toFloat()
        // For a 100 x 40 px view with a 4 px radius and a 1.5 px inset, the top-right square spans
        // x 90.5 to 98.5 and y 1.5 to 9.5.
        topRightRect.set(width - cornerRadius * 2 - strokeInset, 0f + strokeInset, width - strokeInset, 0f + cornerRadius * 2 + strokeInset)
        topLeftRect.set(0f + strokeInset, 0f + strokeInset, 0f + cornerRadius * 2 + strokeInset, 0f + cornerRadius * 2 + strokeInset)
        bottomRightRect.set(width - cornerRadius * 2 - strokeInset, height - cornerRadius * 2 - strokeInset, width - strokeInset, height - strokeInset)
        bottomLeftRect.set(0f + strokeInset, height - cornerRadius * 2 - strokeInset, 0f + cornerRadius * 2 + strokeInset, height - strokeInset)
        val x = w.toFloat()
        val y = h.toFloat()
        // Rounded rectangle outline, inset so the stroke stays inside the view bounds
        path.reset()
        // The outline runs clockwise from the end of the top-left arc. Each straight edge is
        // joined to the next by a 90 degree arc, and those arcs start at 270, 0, 90 and 180
        // degrees, matching the corner they turn.
        path.moveTo(0f + strokeInset + cornerRadius, 0f + strokeInset)
        path.lineTo(x - strokeInset - cornerRadius, 0f + strokeInset)
        path.arcTo(topRightRect, 270f, 90f, false)
        path.lineTo(x - strokeInset, y - strokeInset - cornerRadius)
        path.arcTo(bottomRightRect, 0f, 90f, false)
        path.lineTo(0f + strokeInset + cornerRadius, y - strokeInset)
        path.arcTo(bottomLeftRect, 90f, 90f, false)
        path.lineTo(0f + strokeInset, 0f + strokeInset + cornerRadius)
        path.arcTo(topLeftRect, 180f, 90f, false)
    }
}
