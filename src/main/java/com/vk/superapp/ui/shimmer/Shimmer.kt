package com.vk.superapp.ui.shimmer

/** The look of a [ShimmerFrameLayout]'s loading shine: a base colour with a lighter band over it. */
class Shimmer {
    var alphaShimmer = true
    var baseColor = 0x4DFFFFFF
    var highlightColor = -0x1
    /** The band's width in pixels, 0 for the view's width. */
    var fixedWidth = 0
    /** The band's slant, in degrees. */
    var tilt = 0f
    /** A sweep takes [duration] ms, the next starts [repeatDelay] ms after; 0 keeps the band still. */
    var duration = 0L
    var repeatDelay = 0L
    /** The clock of shimmers sweeping in step; none counts from each one's start. */
    var sharedState: shared.SharedState? = null

    /** Builds a shimmer from colours (not just alphas). */
    class ColorBuilder {
        val shimmer = Shimmer().apply { alphaShimmer = false }

        fun setBaseColor(color: Int) = apply { shimmer.baseColor = (shimmer.baseColor and -0x1000000) or (color and 0xFFFFFF) }

        fun setBaseAlpha(alpha: Float) = apply { shimmer.baseColor = withAlpha(shimmer.baseColor, alpha) }

        fun setHighlightAlpha(alpha: Float) = apply { shimmer.highlightColor = withAlpha(shimmer.highlightColor, alpha) }

        fun setFixedWidth(width: Int) = apply { shimmer.fixedWidth = width }

        fun build() = shimmer

        private fun withAlpha(color: Int, alpha: Float) = ((alpha.coerceIn(0f, 1f) * 255).toInt() shl 24) or (color and 0xFFFFFF)
    }
}
