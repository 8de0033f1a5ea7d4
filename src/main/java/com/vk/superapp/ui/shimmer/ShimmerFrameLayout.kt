package com.vk.superapp.ui.shimmer

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * A placeholder block that shines while its content loads: between [startShimmer] and
 * [hideShimmer] it paints its [Shimmer]'s base colour over its children, with the highlight band
 * (darker in [useDarkTheme]) across it.
 */
class ShimmerFrameLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {

    private var shimmer = Shimmer()
    private val paint = Paint()
    var isShimmerStarted = false
        private set
    var useDarkTheme = false

    init {
        setWillNotDraw(false)
    }

    fun setShimmer(shimmer: Shimmer) {
        this.shimmer = shimmer
        invalidate()
    }

    private var startTime = 0L

    fun startShimmer() {
        startTime = android.os.SystemClock.uptimeMillis()
        isShimmerStarted = true
        invalidate()
    }

    fun hideShimmer() {
        isShimmerStarted = false
        invalidate()
    }

    override fun dispatchDraw(canvas: Canvas) {
        super.dispatchDraw(canvas)
        if (!isShimmerStarted) return
        paint.color = shimmer.baseColor
        canvas.drawRect(0f, 0f, width.toFloat(), height.toFloat(), paint)
        val band = (if (shimmer.fixedWidth > 0) shimmer.fixedWidth else width).toFloat()
        paint.color = if (useDarkTheme) shimmer.highlightColor and 0x7FFFFFFF else shimmer.highlightColor
        // The band sweeps from the left edge past the right one, then waits repeatDelay.
        val period = shimmer.duration + shimmer.repeatDelay
        val elapsed = android.os.SystemClock.uptimeMillis() - (shimmer.sharedState?.startTime ?: startTime)
        val offset = if (shimmer.duration > 0) (width + band) * (elapsed % period).coerceAtMost(shimmer.duration) / shimmer.duration - band else 0f
        canvas.save()
        canvas.skew(Math.tan(Math.toRadians(shimmer.tilt.toDouble())).toFloat(), 0f)
        canvas.drawRect(offset, 0f, offset + band, height.toFloat(), paint)
        canvas.restore()
        if (shimmer.duration > 0) postInvalidateOnAnimation()
    }
}
